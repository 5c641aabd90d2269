/*
 * A fixed set of result codes with default texts. It builds the resultStatus/result/memo strings
 * that listeners receive when the SDK reports a result itself.
 */
package com.zalvatra.qny.pay;

public enum ResultEnum {

    Enum9000(9000, "处理成功"),
    Enum7000(7000, "处理失败"),
    Enum4000(4000, "系统繁忙，请稍后再试"),
    Enum4001(4001, "参数错误"),
    Enum5000(5000, "重复请求"),
    Enum6001(6001, "用户取消"),
    Enum6002(6002, "网络连接异常"),
    Enum6003(6003, "支付中断"),
    Enum8000(8000, "支付结果确认中");

    private int resultStatus;
    private String result;

    ResultEnum(int resultStatus, String result) {
        this.resultStatus = resultStatus;
        this.result = result;
    }

    /**
     * Enum constants are single shared instances, so this setter and setResult change the values
     * every later user of that constant sees, including result().
     */
    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    /**
     * Maps a numeric code back to its constant. Code 4000 and any unlisted code, such as 1234,
     * take the default branch and give Enum4000.
     */
    public static ResultEnum returnResultEnum(int resultStatus) {
        ResultEnum resultEnum;
        switch (resultStatus) {
            case 4001:
                resultEnum = Enum4001;
                break;
            case 5000:
                resultEnum = Enum5000;
                break;
            case 6001:
                resultEnum = Enum6001;
                break;
            case 6002:
                resultEnum = Enum6002;
                break;
            case 6003:
                resultEnum = Enum6003;
                break;
            case 7000:
                resultEnum = Enum7000;
                break;
            case 8000:
                resultEnum = Enum8000;
                break;
            case 9000:
                resultEnum = Enum9000;
                break;
            default:
                resultEnum = Enum4000;
                break;
        }
        return resultEnum;
    }

    /**
     * 拼接成Url参数形式的字符串，memo取result
     */
    public String result() {
        // For example, Enum4001 yields resultStatus=4001&result=<its text>&memo=<its text>. Values
        // are appended unencoded, and ResultV2 splits them on every &.
        StringBuilder sb = new StringBuilder();
        sb.append("resultStatus=").append(resultStatus).append("&")
                .append("result=").append(result).append("&")
                .append("memo=").append(result);
        return sb.toString();
    }

    /**
     * 拼接成Url参数形式的字符串
     *
     * @param memo 备注内容
     */
    public String result(String memo) {
        // Same format with the memo supplied by the caller, for example Enum4000.result("x")
        // ending in &memo=x.
        StringBuilder sb = new StringBuilder();
        sb.append("resultStatus=").append(resultStatus).append("&")
                .append("result=").append(result).append("&")
                .append("memo=").append(memo);
        return sb.toString();
    }
}

package com.zalvatra.qny.pay;

/**
 * OnPayResultListener
 * 异步支付结果监听，起支付接口调用成功后，结果由回调页面返回。<br>
 * 监听器为静态保存，每次调用支付都会替换上一次的监听器。
 */
public interface OnPayResultListener {

    /**
     * 支付结果返回处理。<br>
     * @param result 处理结果会封装成一个字符串分别由resultStatus、result、memo三个字段封装返回，格式满足Url参数格式。<br>
     *               <p> Example:<br>
     *               {@code <resultStatus=9000&result=处理成功&memo=处理成功>}
     */
    abstract void onResult(String result);

}

package com.zalvatra.qny.pay;

import java.util.Map;

/**
 * OnPayResultV2Listener
 * 异步支付结果监听，结果以K-V形式返回<br>
 */
public interface OnPayResultV2Listener {

    /**
     * @param resultMap K-V数据返回支付结果。
     */
    public void onResultV2(Map<String, String> resultMap);

}

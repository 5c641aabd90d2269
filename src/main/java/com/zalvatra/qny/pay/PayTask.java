/*
 * Checks the device and the request, completes the request with the calling app's own identity,
 * and launches PayStartActivity. Results arrive later through the listener, not as a return value.
 * The listener sits in a static field so that PayResultActivity, created when the payment app
 * returns, can reach it. A PayLoading bound to the same activity is created up front and is shown
 * or hidden only when its methods are called.
 */
package com.zalvatra.qny.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvatra.qny.QNYPay;
import com.zalvatra.qny.utils.ResultV2;
import com.zalvatra.qny.utils.SDKUtils;
import com.zalvatra.qny.widget.DownloadTips;
import com.zalvatra.qny.widget.PayLoading;

import java.util.Map;
import java.util.Objects;

public class PayTask {

    private Activity activity;
    /**
     * This field is shared with PayResultActivity and holds only the most recent listener.
     */
    public static OnPayResultListener mOnPayResultLisener;
    private PayLoading mPayLoading;

    public PayTask(Activity activity) {
        Objects.requireNonNull(activity, "creating PayTask requires Activity that cannot be null");
        this.activity = activity;
        mPayLoading = new PayLoading(activity,"去黔农云付款");
    }

    /**
     * 起黔农云支付
     */
    public synchronized void pay(final PayRequest payReq, OnPayResultListener onPayResultLisener) {
        // The listener is stored before any check, so it is replaced even when this call returns
        // early without a callback.
        PayTask.mOnPayResultLisener = onPayResultLisener;

        // A missing payment app shows the download dialog and reports nothing to the listener.
        if (!SDKUtils.isAppInstalled(activity, QNYPay.QNY_APP_PACKAGE_NAME)){
            DownloadTips.showDownloadTips(activity,"支付提示","没有安装黔农云，请前往下载" );
            return;
        }

        // Rooted devices are refused with a 4000 result.
        if (SDKUtils.isDeviceRooted()){
            if (mOnPayResultLisener!=null){
                mOnPayResultLisener.onResult(ResultEnum.Enum4000.result());
            }
            return;
        }

        try {
            // A null request or any missing required field reports 4001.
            if (payReq==null||!payReq.checkArgs()){
                if (mOnPayResultLisener!=null){
                    mOnPayResultLisener.onResult(ResultEnum.Enum4001.result());
                }
                return;
            }

            // These three fields are overwritten from the calling app, so values a caller set for
            // them are never used.
            payReq.Sha1 = SDKUtils.getAppSignatureSHA1(activity);
            payReq.AppPackage = activity.getPackageName();
            payReq.AppName = (String) activity.getApplicationContext().getPackageManager().getApplicationLabel(activity.getApplicationContext().getPackageManager().getApplicationInfo(activity.getPackageName(), 0));

            Intent intent = new Intent(activity, PayStartActivity.class);
            Bundle bundle = new Bundle();
            payReq.toBundle(bundle);
            intent.putExtras(bundle);
            // Reaching this line only means PayStartActivity was started. The payment outcome
            // comes later through PayResultActivity.
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failure while reading package info or starting the activity shows the update
            // dialog instead of giving a listener result.
            e.printStackTrace();
             DownloadTips.showDownloadTips(activity,"支付提示","检测到黔农云需要更新，请前往下载" );

        }

    }

    /**
     * V2
     * 起黔农云支付，支付结果以K-V形式返回<br>
     *
     * @see PayTask#pay
     */
    public synchronized void payV2(final PayRequest payReq, final OnPayResultV2Listener resultListener) {
        // Adapts the string result into a map. Input that fails to parse, such as null, becomes a
        // 6001 cancel map through ResultV2.
        pay(payReq, new OnPayResultListener() {
            @Override
            public void onResult(String payResultStr) {
                Map<String, String> resultMaps = ResultV2.resultMap(payResultStr);
                if (resultListener != null) {
                    resultListener.onResultV2(resultMaps);
                }
            }
        });
    }

    public void showLoading() {
        if (mPayLoading != null) {
            mPayLoading.showLoading();
        }
    }

    public void dismissLoading() {
        if (mPayLoading != null) {
            mPayLoading.dismissLoading();
        }
    }
}

/*
 * Constants naming the payment app's package, which PayTask checks before paying, and its download
 * address.
 */
package com.zalvatra.qny;

public class QNYPay {

    /**
     * 黔农云程序包名
     */
    public static final String QNY_APP_PACKAGE_NAME = "csii.com.qny";

    /**
     * 黔农云APP下载地址
     */
    public static final String QNY_APP_DOWNLOAD_URL = "https://userapp.payhost.example/app/appearance/downCode";
}

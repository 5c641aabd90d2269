/*
 * Carries one payment request from the caller through PayTask and PayStartActivity into the scheme
 * URI. The caller fills the public fields, and PayTask validates them with checkArgs before
 * setting AppPackage, AppName and Sha1 itself. toBundle writes every field into Intent extras.
 * fromBundle reads them back in the started activity, and schemePay joins them into a query
 * string.
 */
package com.zalvatra.qny.pay;

import android.net.Uri;
import android.os.Bundle;

/**
 * PayRequest
 * 触发支付参数序列Bean
 */
public class PayRequest {

    /**
     * 商户号
     */
    public String MerNo;

    /**
     * 商户签名内容
     */
    public String Sign;

    /**
     * 签名类型
     */
    public String SignType;

    /**
     * 黔农云上应用编号
     */
    public String AppNo;

    /**
     * 业务数据Token
     */
    public String Token;

    /**
     * 业务自定义参数
     */
    public String Ext;

    /**
     * 调用方应用包名
     */
    String AppPackage;

    /**
     * 调用方应用名称
     */
    String AppName;

    /**
     * 调用方应用签名的SHA1序列
     */
    String Sha1;

    /**
     * Only the five caller-supplied fields are required, and a null or zero-length value in any of
     * them fails the check. Ext is optional. The three package-private fields are not checked
     * because PayTask fills them after this call.
     */
    boolean checkArgs() {
        if ((MerNo == null) || (MerNo.length() == 0))
            return false;
        if ((Sign == null) || (Sign.length() == 0))
            return false;
        if ((SignType == null) || (SignType.length() == 0))
            return false;
        if ((AppNo == null) || (AppNo.length() == 0))
            return false;
        if ((Token==null) || (Token.length() == 0))
            return false;

        return true;

    }

    void toBundle(Bundle bundle) {
        bundle.putString("_qnypay_payrequest_merno", MerNo);
        // Sign, Token, AppName and Ext are percent-encoded here and fromBundle never decodes them,
        // so they reach schemePay already escaped for a query string. MerNo, SignType, AppNo,
        // AppPackage and Sha1 go in unchanged.
        bundle.putString("_qnypay_payrequest_sign", Uri.encode(Sign));
        bundle.putString("_qnypay_payrequest_signtype", SignType);
        bundle.putString("_qnypay_payrequest_appno", AppNo);
        bundle.putString("_qnypay_payrequest_token", Uri.encode(Token));
        bundle.putString("_qnypay_payrequest_apppackage", AppPackage);
        bundle.putString("_qnypay_payrequest_appname", Uri.encode(AppName));
        bundle.putString("_qnypay_payrequest_sha1", Sha1);
        bundle.putString("_qnypay_payrequest_ext", Uri.encode(Ext));
    }

    /**
     * The key strings must match toBundle exactly, and a missing key yields null for that field.
     */
    void fromBundle(Bundle bundle) {
        MerNo = bundle.getString("_qnypay_payrequest_merno");
        Sign = bundle.getString("_qnypay_payrequest_sign");
        SignType = bundle.getString("_qnypay_payrequest_signtype");
        AppNo = bundle.getString("_qnypay_payrequest_appno");
        Token =  bundle.getString("_qnypay_payrequest_token");
        AppPackage = bundle.getString("_qnypay_payrequest_apppackage");
        AppName = bundle.getString("_qnypay_payrequest_appname");
        Sha1 = bundle.getString("_qnypay_payrequest_sha1");
        Ext = bundle.getString("_qnypay_payrequest_ext");
    }

    /**
     * Fields are joined as key=value pairs in a fixed order, for example
     * MerNo=M1&Sign=s&SignType=t&AppNo=A1&...&Sha1=h. StringBuilder appends a null field as the
     * text null.
     */
    String schemePay() {
        StringBuilder sb = new StringBuilder();
        sb.append("MerNo=").append(MerNo)
                .append("&Sign=").append(Sign)
                .append("&SignType=").append(SignType)
                .append("&AppNo=").append(AppNo)
                .append("&Token=").append(Token)
                .append("&Ext=").append(Ext)
                .append("&AppPackage=").append(AppPackage)
                .append("&AppName=").append(AppName)
                .append("&Sha1=").append(Sha1);
        return sb.toString();
    }
}

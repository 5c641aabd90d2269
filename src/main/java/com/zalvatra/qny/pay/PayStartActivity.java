package com.zalvatra.qny.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalvatra.qny.widget.DownloadTips;

public class PayStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayRequest req = new PayRequest();
        req.fromBundle(getIntent().getExtras());
        try {
            arouseQnyApp(req);
        } catch (Exception e) {
            e.printStackTrace();
            DownloadTips.showDownloadTips(this,"支付提示","检测到黔农云需要更新，请前往下载");
        }

    }


    private void arouseQnyApp(PayRequest payRequest) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The query is schemePay's output, in which Sign, Token, AppName and Ext were already
        // escaped by toBundle.
        String uriStr = "qny://payserver:2019/pay?" + payRequest.schemePay();
        Uri uri = Uri.parse(uriStr);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }

}

/*
 * Receives the payment app's return through the URI this activity was launched with. It hands that
 * URI's raw, undecoded query string to the listener PayTask keeps statically, then closes itself.
 */
package com.zalvatra.qny.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class PayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String path = uri.getPath();
            String query = uri.getQuery();
            Log.e("tag", scheme + "://" + host + ":" + port + "/" + path + "?" + query);

            // The listener is read from PayTask's static field because this activity is started by
            // the returning app, not by the caller.
            if (PayTask.mOnPayResultLisener != null) {
                PayTask.mOnPayResultLisener.onResult(query);
            }
        } else {
            // Without an intent, the listener still gets a 4000 result, with the protocol-error
            // text as memo.
            if (PayTask.mOnPayResultLisener != null) {
                PayTask.mOnPayResultLisener.onResult(ResultEnum.Enum4000.result("黔农云-SDK Scheme协议异常，请联系开发者。"));
            }
        }

        if (!isFinishing()) {
            finish();
        }
    }

}

/*
 * Wraps a progress dialog that back press cannot close, so its owner must dismiss it explicitly.
 */
package com.zalvatra.qny.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class PayLoading {

    private ProgressDialog mDialog;

    public PayLoading(Activity activity, String message) {
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(message);
        mDialog.setCancelable(false);
    }

    public void showLoading() {
        mDialog.show();
    }

    public void dismissLoading() {
        mDialog.dismiss();
    }
}

/*
 * Shows a modal prompt with a caller-given title and message. The positive button opens the wallet
 * download URL through whatever app handles ACTION_VIEW, and the negative button only closes the
 * prompt.
 */
package com.zalvatra.qny.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalvatra.qny.QNYPay;

public class DownloadTips {

    /**
     * 提示前往下载黔农云
     */
    public static void showDownloadTips(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("前往下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The captured activity, final for the anonymous listener, starts the
                        // browse intent.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QNYPay.QNY_APP_DOWNLOAD_URL)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

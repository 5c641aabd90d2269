package com.zalvatra.qny.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.zalvatra.qny.QNYPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTaskTest {

    private Activity activity;
    /**
     * Tests index this list to tell successive pay calls apart.
     */
    private final List<String> results = new ArrayList<String>();
    private final OnPayResultListener listener = new OnPayResultListener() {
        @Override
        public void onResult(String result) {
            results.add(result);
        }
    };
    private final List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
    private final OnPayResultV2Listener v2Listener = new OnPayResultV2Listener() {
        @Override
        public void onResultV2(Map<String, String> resultMap) {
            maps.add(resultMap);
        }
    };

    @Before
    public void setUp() {
        // setup runs create, start and resume so dialogs can attach to the activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBuild.setTags("release-keys");
    }

    private void installWallet() {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = QNYPay.QNY_APP_PACKAGE_NAME;
        // A package under the wallet's name is enough for the installed check to pass.
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        // The signature goes on the host app, not the wallet, because the SHA-1 is taken from the
        // caller's own first signature; one byte {1} gives a fixed digest.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1})};
    }

    private static PayRequest request() {
        PayRequest req = new PayRequest();
        req.MerNo = "M001";
        // Sign, Token and Ext carry +, /, =, spaces, & and #, which would split a query string
        // unless encoded.
        req.Sign = "a+b/c=";
        req.SignType = "RSA";
        req.AppNo = "A01";
        req.Token = "t k&1";
        req.Ext = "e&x=1 #2";
        return req;
    }

    @Test
    public void payOpensWalletThroughPayStartActivity() {
        installWallet();
        // The app label becomes AppName in the wallet URI, and its space and & check that it is
        // encoded too.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.nonLocalizedLabel = "商户 A&B";
        new PayTask(activity).pay(request(), listener);

        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayStartActivity.class.getName(), start.getComponent().getClassName());
        Bundle extras = start.getExtras();
        assertEquals("M001", extras.getString("_qnypay_payrequest_merno"));
        // Sign and Token sit in the extras already encoded, while MerNo is passed unchanged.
        assertEquals(Uri.encode("a+b/c="), extras.getString("_qnypay_payrequest_sign"));
        assertEquals(Uri.encode("t k&1"), extras.getString("_qnypay_payrequest_token"));
        // The colon-joined SHA-1 of the one-byte signature set by installWallet.
        assertEquals("BF:8B:45:30:D8:D2:46:DD:74:AC:53:A1:34:71:BB:A1:79:41:DF:F7",
                extras.getString("_qnypay_payrequest_sha1"));
        assertEquals("com.zalvatra.qny", extras.getString("_qnypay_payrequest_apppackage"));

        PayStartActivity payStart = Robolectric.buildActivity(PayStartActivity.class, start).create().get();
        Intent view = shadowOf(payStart).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Parameters come in a fixed order: MerNo, Sign, SignType, AppNo, Token, Ext, AppPackage,
        // AppName, Sha1.
        assertEquals("qny://payserver:2019/pay?MerNo=M001&Sign=" + Uri.encode("a+b/c=") + "&SignType=RSA&AppNo=A01&Token="
                + Uri.encode("t k&1") + "&Ext=" + Uri.encode("e&x=1 #2") + "&AppPackage=com.zalvatra.qny&AppName=" + Uri.encode("商户 A&B")
                + "&Sha1=BF:8B:45:30:D8:D2:46:DD:74:AC:53:A1:34:71:BB:A1:79:41:DF:F7", view.getDataString());
        // Decoding returns Ext and AppName intact, so their & and # were not read as separators.
        assertEquals("e&x=1 #2", view.getData().getQueryParameter("Ext"));
        assertEquals("商户 A&B", view.getData().getQueryParameter("AppName"));
        // PayStartActivity finishes after handing off, and no result exists yet because the wallet
        // answers later.
        assertTrue(payStart.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void payWithoutWalletShowsDownloadTips() {
        new PayTask(activity).pay(request(), listener);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付提示", shadowOf(dialog).getTitle().toString());
        assertEquals("没有安装黔农云，请前往下载", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is handled through the main looper, which must be idled before the started
        // intent shows up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(QNYPay.QNY_APP_DOWNLOAD_URL, download.getDataString());
        assertTrue(results.isEmpty());
    }

    @Test
    public void payRefusesRootedDeviceAndBadRequest() {
        installWallet();
        ShadowBuild.setTags("test-keys");
        new PayTask(activity).pay(request(), listener);
        // A test-keys build counts as rooted and is answered with the 4000 result.
        assertEquals(ResultEnum.Enum4000.result(), results.get(0));

        ShadowBuild.setTags("release-keys");
        PayRequest req = request();
        // An empty Token alone makes the request invalid, giving status 4001 with result and memo
        // both 参数错误.
        req.Token = "";
        new PayTask(activity).pay(req, listener);
        assertEquals("resultStatus=4001&result=参数错误&memo=参数错误", results.get(1));

        // A null request through payV2 gets the same 4001 error as a map.
        new PayTask(activity).payV2(null, v2Listener);
        assertEquals("4001", maps.get(0).get("resultStatus"));
        assertEquals("参数错误", maps.get(0).get("memo"));
        // None of the three refused calls started an activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void loadingShowsAndDismisses() {
        PayTask task = new PayTask(activity);
        task.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        task.dismissLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void walletAnswerReachesV2Listener() {
        Intent answer = new Intent(Intent.ACTION_VIEW,
                Uri.parse("qny://payresult:2019/result?resultStatus=9000&result=处理成功&memo=订单已付"));
        // Limiting the intent to this app checks that the manifest routes the return URI to
        // PayResultActivity.
        answer.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PayResultActivity.class.getName(),
                activity.getPackageManager().resolveActivity(answer, 0).activityInfo.name);

        installWallet();
        // payV2 registers the V2 listener that PayResultActivity later reports to.
        new PayTask(activity).payV2(request(), v2Listener);
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);

        PayResultActivity payResult = Robolectric.buildActivity(PayResultActivity.class, answer).create().get();
        // Each query parameter maps one to one onto a map key.
        assertEquals("9000", maps.get(0).get("resultStatus"));
        assertEquals("处理成功", maps.get(0).get("result"));
        assertEquals("订单已付", maps.get(0).get("memo"));
        assertTrue(payResult.isFinishing());
    }

    @Test
    public void walletThatCannotOpenShowsUpdateTips() {
        // With activity checking on, starting an intent that nothing resolves fails, as when the
        // installed wallet cannot open the pay URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Bundle bundle = new Bundle();
        // The request goes straight into extras, skipping PayTask and its installed-wallet check.
        request().toBundle(bundle);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayStartActivity.class).putExtras(bundle);

        PayStartActivity payStart = Robolectric.buildActivity(PayStartActivity.class, start).create().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到黔农云需要更新，请前往下载", shadowOf(dialog).getMessage().toString());
        // The activity stays open so the update prompt remains visible.
        assertFalse(payStart.isFinishing());
    }
}

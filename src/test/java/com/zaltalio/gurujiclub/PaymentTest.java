package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.UpiJsInterface;
import app.UpiPaymentJsInterface;
import backend.Backend;
import backend.PaymentApi;
import dev.ramreshmeena.easyupipayment.ui.PaymentUiActivity;
import n7.a_2;
import n7.b_2;

public class PaymentTest extends AppTestBase {

    static Backend.User login(String mobile) {
        Backend.User user = new Backend.User();
        user.mobile = mobile;
        user.name = "Payer";
        user.password = "secret";
        user.code = "R" + mobile;
        user.session = "s" + mobile;
        Backend.users.put(mobile, user);
        prefs().edit().putString("mobile", mobile).putString("session", user.session).putString("wallet", "250").apply();
        return user;
    }

    static DepositMoneyActivity deposit() {
        DepositMoneyActivity a = Robolectric.buildActivity(DepositMoneyActivity.class).setup().get();
        until(() -> a.phonepeIcon.getVisibility() == View.GONE && a.noticeDeposit.length() > 0);
        return a;
    }

    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String send(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The page's Done reports back: unpaid until the test itself marks the order paid at the billing stand-in. */
    static void payAtGateway(Activity screen, WebView web, Runnable paymentDone, Backend.User user, int amount) throws Exception {
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page = shadowOf(web).getLastLoadedUrl();
        String token = Uri.parse(page).getQueryParameter("order");
        assertEquals(amount, PaymentApi.orders.get(token).getInt("amount"));
        paymentDone.run();
        until(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send(page).contains("Interface.paymentDone()"));
        PaymentApi.orders.get(token).put("paid", true);
        paymentDone.run();
        until(screen::isFinishing);
        assertEquals(ThankYouActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(amount, user.wallet);
        paymentDone.run();
        until(() -> shadowOf(screen).getNextStartedActivity() != null);
        assertEquals("credited once", amount, user.wallet);
    }

    @Test
    public void depositScreenShowsConfigGatewaysPresetsAndChecksAmount() {
        login("9000000001");
        DepositMoneyActivity a = deposit();
        assertEquals("250", a.walletText.getText().toString());
        assertEquals("Minimum deposit is 100 points.", a.addFundNotice.getText().toString());
        assertEquals("Get 5% bonus on deposits above 1000.", a.depositBonusNotice.getText().toString());
        assertEquals("100", prefs().getString("min_deposit", null));
        assertEquals(View.VISIBLE, a.paytmIcon.getVisibility());
        assertEquals(View.VISIBLE, a.upiGatewayIcon.getVisibility());
        assertEquals(View.VISIBLE, a.qrcodeLayout.getVisibility());
        a.btn500.performClick();
        assertEquals("500", a.amountField.getText().toString());
        String[][] cases = {{"", "Enter points"}, {"0", "Enter points"}, {"50", "Enter points above 100"}};
        for (String[] c : cases) {
            a.amountField.setText(c[0]);
            a.amountField.setError(null);
            a.submitButton.performClick();
            assertEquals(c[1], a.amountField.getError().toString());
            assertTrue(a.amountField.hasFocus());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void upiAppPaymentOrdersAndOpensUnpaidPaymentScreen() throws Exception {
        Backend.User user = login("9000000002");
        DepositMoneyActivity a = deposit();
        a.amountField.setText("200");
        a.gpayIcon.performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        a_2 payment = (a_2) intent.getSerializableExtra("payment");
        assertEquals(b_2.GOOGLE_PAY, payment.b);
        assertEquals("clubdeposit@okaxis", payment.c);
        assertEquals("200", payment.i);
        JSONObject order = PaymentApi.upiOrders.get(payment.d);
        assertEquals("9000000002", order.getString("mobile"));
        assertEquals(a.refId, order.getString("refId"));
        PaymentUiActivity ui = Robolectric.buildActivity(PaymentUiActivity.class, intent).setup().get();
        assertTrue(shadowOf(ui.getWindow().getDecorView()).innerText().contains("Payment not completed"));
        assertEquals(0, user.wallet);

        a.launchUpiPayment("200", payment.d, "bhim");
        assertEquals("Unable to proceed. Select another gateway.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void qrCodePaymentIsCheckedSentAndRecorded() {
        login("9000000003");
        DepositMoneyActivity a = deposit();
        a.qrcodeIcon.performClick();
        QrCodeActivity qr = open(QrCodeActivity.class, a);
        until(() -> "Club Deposits".equals(qr.qrNameText.getText().toString()) && qr.qrImageView.getDrawable() != null);
        qr.submitButton.performClick();
        assertEquals("Enter amount", qr.amountInput.getError().toString());
        qr.amountInput.setText("150");
        qr.submitButton.performClick();
        assertEquals("Enter transaction ID", qr.txnIdInput.getError().toString());
        qr.txnIdInput.setText("UTR123456");
        qr.submitButton.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).innerText().contains("We Received Your Payment Request"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        JSONObject request = PaymentApi.qrRequests.get(PaymentApi.qrRequests.size() - 1);
        assertEquals("UTR123456", request.optString("txn_id"));
        assertEquals(150, request.optInt("amount"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qr.isFinishing());
    }

    @Test
    public void upiGatewayPageIsPaidAndUpiLinksGoToAnApp() throws Exception {
        Backend.User user = login("9000000004");
        DepositMoneyActivity a = deposit();
        a.amountField.setText("300");
        a.upiGatewayIcon.performClick();
        UpiActivity upi = open(UpiActivity.class, a);
        assertEquals("300", upi.amount);
        WebView web = upi.webView;
        until(() -> shadowOf(web).getLastLoadedUrl() != null);

        String link = "upi://pay?pa=clubdeposit@paytm&am=300";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link)));
        assertEquals("No UPI app found. Opening web payment page.", ShadowToast.getTextOfLatestToast());
        assertEquals(upi.paymentUrl, shadowOf(web).getLastLoadedUrl());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.upi.app";
        app.activityInfo.name = "PayActivity";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        shadowOf(upi.getPackageManager()).addResolveInfoForIntent(view, app);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link));
        assertEquals(link, shadowOf(upi).getNextStartedActivity().getDataString());
        assertTrue(upi.openedUpiApp);

        UpiJsInterface js = (UpiJsInterface) shadowOf(web).getJavascriptInterface("Interface");
        payAtGateway(upi, web, js::paymentDone, user, 300);
    }

    @Test
    public void otherGatewayScreenIsTheOneTheBackendNames() throws Exception {
        JSONObject gateway = Backend.list("gateways").getJSONObject(3);
        gateway.put("screen", "UpiPaymentActivity");
        try {
            Backend.User user = login("9000000005");
            DepositMoneyActivity a = deposit();
            a.amountField.setText("400");
            a.submitButton.performClick();
            UpiPaymentActivity upi = open(UpiPaymentActivity.class, a);
            UpiPaymentJsInterface js = (UpiPaymentJsInterface) shadowOf(upi.webView).getJavascriptInterface("Interface");
            payAtGateway(upi, upi.webView, js::paymentDone, user, 400);
        } finally {
            gateway.put("screen", "UpiActivity");
        }
    }

    @Test
    public void thankYouPlaysOnceAndLeadsHome() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ThankYouActivity t = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        assertNotNull(((ImageView) t.findViewById(R.id.gifImage)).getDrawable());
        assertTrue(t.successPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull("released after playing once", t.successPlayer);
        t.submitButton.performClick();
        Intent home = shadowOf(t).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(t.isFinishing());

        ThankYouActivity second = Robolectric.buildActivity(ThankYouActivity.class).setup().pause().get();
        assertNull("stopped on pause", second.successPlayer);
        second.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

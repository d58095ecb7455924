/*
 * Exercises the deposit flows: the deposit screen's validation, UPI app payment through the
 * library's PaymentUiActivity, QR code payment requests, two web gateway pages and the thank-you
 * screen. The tests find tokens and check amounts in the orders, UPI orders and QR requests
 * recorded in PaymentApi's static collections, and they check credits on the Backend user's
 * wallet. payAtGateway, shared by the two web gateway tests, first confirms an unpaid Done is
 * refused, then marks the order paid and expects the screen to finish into ThankYouActivity. The
 * static switch and the backend entry that tests change are restored in finally blocks.
 */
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
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.lang.reflect.Proxy;
import java.time.Duration;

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
import dev.ramreshmeena.easyupipayment.model.Payment;
import dev.ramreshmeena.easyupipayment.model.PaymentApp;
import dev.ramreshmeena.easyupipayment.ui.PaymentUiActivity;

public class PaymentTest extends AppTestBase {
    /**
     * Opens the deposit screen and waits until its config has loaded, shown by the PhonePe option
     * being hidden and the deposit notice being filled.
     */
    static DepositMoneyActivity deposit() {
        DepositMoneyActivity a = open(DepositMoneyActivity.class);
        until(() -> a.phonepeIcon.getVisibility() == View.GONE && a.noticeDeposit.length() > 0);
        return a;
    }

    /** The page's Done reports back: unpaid until the test itself marks the order paid at the billing stand-in. */
    static void payAtGateway(Activity screen, WebView web, Runnable paymentDone, Backend.User user, int amount) throws Exception {
        // The order token is read from the order query parameter of the page the WebView loaded,
        // and the recorded order must carry the requested amount.
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("order");
        assertEquals(amount, PaymentApi.orders.get(token).getInt("amount"));
        // The first Done arrives while the order is unpaid and must only produce the not-completed
        // toast. Marking the order paid then lets the second Done finish the screen.
        paymentDone.run();
        until(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        PaymentApi.orders.get(token).put("paid", true);
        paymentDone.run();
        until(screen::isFinishing);
        opens(ThankYouActivity.class, next(screen));
        // Both callers log in with 250 points, so the wallet must be 250 plus the amount, for
        // example 550 after a 300 deposit.
        assertEquals(250 + amount, user.wallet);
    }

    @Test
    public void depositScreenShowsConfigGatewaysPresetsAndChecksAmount() {
        login("9000000001", 250);
        DepositMoneyActivity a = deposit();
        assertEquals("250", text(a.walletText));
        assertEquals("Minimum deposit is 100 points.", text(a.addFundNotice));
        assertEquals("Get 5% bonus on deposits above 1000.", text(a.depositBonusNotice));
        assertEquals("100", prefs().getString("min_deposit", null));
        assertEquals(View.VISIBLE, a.paytmIcon.getVisibility());
        assertEquals(View.VISIBLE, a.upiGatewayIcon.getVisibility());
        assertEquals(View.VISIBLE, a.qrcodeLayout.getVisibility());
        // Preset buttons fill the amount field; the 500 button writes 500.
        a.btn500.performClick();
        assertEquals("500", text(a.amountField));
        // Each case pairs an amount with its expected field error: empty and zero ask for points,
        // and 50 is below the stored minimum of 100. The error is cleared first so a message left
        // from the previous case cannot pass the check, and no activity may start.
        String[][] cases = {{"", "Enter points"}, {"0", "Enter points"}, {"50", "Enter points above 100"}};
        for (String[] c : cases) {
            a.amountField.setText(c[0]);
            a.amountField.setError(null);
            a.submitButton.performClick();
            assertEquals(c[1], a.amountField.getError().toString());
            assertTrue(a.amountField.hasFocus());
            assertNull(next(a));
        }
    }

    /** Orders a UPI app payment of this amount and opens the payment screen that the deposit screen starts. */
    static PaymentUiActivity orderUpiPayment(DepositMoneyActivity a, String amount, View app) {
        // The amount is entered before the app icon is tapped because the tap orders the payment
        // with it. The wait covers the order call that runs before the library screen starts.
        a.amountField.setText(amount);
        app.performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return open(PaymentUiActivity.class, next(a));
    }

    @Test
    public void upiAppPaymentIsOrderedAndCreditedOnceOnlyWhenPaid() throws Exception {
        Backend.User user = login("9000000002", 300);
        DepositMoneyActivity a = deposit();
        PaymentUiActivity ui = orderUpiPayment(a, "150", a.gpayIcon);
        // The library screen gets a Payment extra whose transactionId is the key of the recorded
        // UPI order.
        Payment payment = (Payment) ui.getIntent().getSerializableExtra("payment");
        assertEquals(PaymentApp.GOOGLE_PAY, payment.paymentApp);
        assertEquals("clubdeposit@okaxis", payment.payeeVpa);
        assertEquals("150", payment.amount);
        JSONObject order = PaymentApi.upiOrders.get(payment.transactionId);
        assertEquals("9000000002", order.getString("mobile"));
        assertEquals(a.refId, order.getString("refId"));
        // With PaymentUiActivity.paid false, the library screen reports not completed, and
        // finishing it reports the unpaid result, so nothing is credited.
        assertTrue(shadowOf(ui.getWindow().getDecorView()).innerText().contains("Payment not completed"));
        ui.finish();
        untilToast("Not paid");
        assertFalse("unpaid is not sent", order.has("credited"));
        assertEquals(300, user.wallet);
        // get_payment.php answers an unknown refId with an error message.
        assertEquals("Invalid payment reference", call("get_payment.php", "mobile", "9000000002", "refId", "UNKNOWN").getString("msg"));

        // paid makes the library screen report success. It is static, so finally resets it even if
        // an assertion fails.
        PaymentUiActivity.paid = true;
        try {
            ui = orderUpiPayment(a, "500", a.paytmIcon);
            assertTrue(shadowOf(ui.getWindow().getDecorView()).innerText().contains("Payment successful"));
            ui.finish();
        } finally {
            PaymentUiActivity.paid = false;
        }
        untilToast("Payment successful");
        assertEquals(800, user.wallet);
        assertEquals("800", text(a.walletText));
        assertEquals("800", prefs().getString("wallet", null));
        // The newest backend transaction records the credit with its remark and amount.
        JSONObject credit = Backend.transactions.get(Backend.transactions.size() - 1);
        assertEquals("Deposit via UPI app", credit.getString("remark"));
        assertEquals("500", credit.getString("amount"));

        // Reporting the same successful payment again is refused as already credited, so the
        // wallet stays at 800.
        a.onPaymentResult((Payment) ui.getIntent().getSerializableExtra("payment"), true);
        untilToast("Payment already credited");
        assertEquals(800, user.wallet);

        // With the app name bhim, the screen shows the select-another-gateway toast and starts
        // nothing.
        a.launchUpiPayment("200", payment.transactionId, "bhim");
        assertEquals("Unable to proceed. Select another gateway.", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    @Test
    public void qrCodePaymentIsCheckedSentAndRecorded() {
        login("9000000003", 250);
        DepositMoneyActivity a = deposit();
        a.qrcodeIcon.performClick();
        QrCodeActivity qr = open(QrCodeActivity.class, next(a));
        until(() -> "Club Deposits".equals(text(qr.qrNameText)) && qr.qrImageView.getDrawable() != null);
        // Submit validates the amount first and then the transaction ID, each with a field error,
        // before any request is sent.
        qr.submitButton.performClick();
        assertEquals("Enter amount", qr.amountInput.getError().toString());
        qr.amountInput.setText("150");
        qr.submitButton.performClick();
        assertEquals("Enter transaction ID", qr.txnIdInput.getError().toString());
        qr.txnIdInput.setText("UTR123456");
        qr.submitButton.performClick();
        // Success is shown by a dialog containing the received message, and the newest recorded QR
        // request holds the transaction ID and amount.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("We Received Your Payment Request"));
        JSONObject request = PaymentApi.qrRequests.get(PaymentApi.qrRequests.size() - 1);
        assertEquals("UTR123456", request.optString("txn_id"));
        assertEquals(150, request.optInt("amount"));
        // The dialog's negative button closes the QR screen.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void upiGatewayPageIsPaidAndUpiLinksGoToAnApp() throws Exception {
        Backend.User user = login("9000000004", 250);
        DepositMoneyActivity a = deposit();
        a.amountField.setText("300");
        a.upiGatewayIcon.performClick();
        UpiActivity upi = open(UpiActivity.class, next(a));
        // The amount entered on the deposit screen is handed to UpiActivity.
        assertEquals("300", upi.amount);
        WebView web = upi.webView;
        // Mixed content is never allowed in the gateway WebView.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        until(() -> shadowOf(web).getLastLoadedUrl() != null);

        String link = "upi://pay?pa=clubdeposit@paytm&am=300";
        // A dynamic proxy implements WebResourceRequest so that every method returns the parsed
        // upi link, which serves as the request URL.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link));
        // With no app resolving the link, the client handles the request itself: it shows a toast
        // and reloads the payment page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request));
        assertEquals("No UPI app found. Opening web payment page.", ShadowToast.getTextOfLatestToast());
        assertEquals(upi.paymentUrl, shadowOf(web).getLastLoadedUrl());
        // After an activity is registered for a view intent on this link, the same request starts
        // that app with the link as data and sets openedUpiApp.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.upi.app";
        app.activityInfo.name = "PayActivity";
        shadowOf(upi.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
        assertEquals(link, next(upi).getDataString());
        assertTrue(upi.openedUpiApp);

        // The page's JavaScript interface is registered under the name Interface, and its
        // paymentDone is the Done callback that payAtGateway drives.
        UpiJsInterface js = (UpiJsInterface) shadowOf(web).getJavascriptInterface("Interface");
        payAtGateway(upi, web, js::paymentDone, user, 300);
    }

    @Test
    public void otherGatewayScreenIsTheOneTheBackendNames() throws Exception {
        // Entry 3 of the shared gateways list names the screen that submit opens. Setting it to
        // UpiPaymentActivity routes the deposit there, and finally restores UpiActivity.
        JSONObject gateway = Backend.list("gateways").getJSONObject(3);
        gateway.put("screen", "UpiPaymentActivity");
        try {
            Backend.User user = login("9000000005", 250);
            DepositMoneyActivity a = deposit();
            a.amountField.setText("400");
            a.submitButton.performClick();
            UpiPaymentActivity upi = open(UpiPaymentActivity.class, next(a));
            UpiPaymentJsInterface js = (UpiPaymentJsInterface) shadowOf(upi.webView).getJavascriptInterface("Interface");
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, upi.webView.getSettings().getMixedContentMode());
            // checkActivities makes starting an unresolvable intent throw, so startPayment on a
            // upi link with no app must handle that and show its toast.
            shadowOf(upi.getApplication()).checkActivities(true);
            upi.paymentUrl = "upi://pay?pa=clubdeposit@paytm&am=400";
            upi.startPayment();
            assertEquals("No UPI app found", ShadowToast.getTextOfLatestToast());
            payAtGateway(upi, upi.webView, js::paymentDone, user, 400);
        } finally {
            gateway.put("screen", "UpiActivity");
        }
    }

    @Test
    public void thankYouPlaysOnceAndLeadsHome() {
        // Every media source reports a 500 ms duration, so after 600 ms playback has completed and
        // the player has been released.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ThankYouActivity t = open(ThankYouActivity.class);
        assertNotNull(((ImageView) t.findViewById(R.id.gifImage)).getDrawable());
        assertTrue(t.successPlayer.isPlaying());
        pass(Duration.ofMillis(600));
        assertNull("released after playing once", t.successPlayer);
        t.submitButton.performClick();
        // The button returns home with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
        Intent home = opens(MainActivity.class, next(t));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(t.isFinishing());

        // A second instance paused right after setup must drop its player too, and its back button
        // also leads home.
        ThankYouActivity second = Robolectric.buildActivity(ThankYouActivity.class).setup().pause().get();
        assertNull("stopped on pause", second.successPlayer);
        opens(MainActivity.class, click(second, R.id.back));
    }
}

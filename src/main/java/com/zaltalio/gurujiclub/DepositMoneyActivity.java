/*
 * Lets the user choose or type a points amount and pay it through one of three UPI payment apps,
 * then reports a paid result to the server. onCreate binds the views, shows the stored wallet
 * balance, and queues a config request and a gateway-list request on the app-wide Volley queue.
 * Clicks go to DepositClickListener and server answers go to DepositResponseListener; each
 * listener is told which action to take by a small code. requestUpiOrder posts an amount with a
 * fresh refId, launchUpiPayment opens the library's payment screen for a chosen gateway, and
 * onPaymentResult posts a paid result to paymentUrl. setLoading shows and hides one loading dialog
 * that all of these steps share.
 */
package com.zaltalio.gurujiclub;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.club.handlers.BaseActivity;
import app.club.handlers.DepositClickListener;
import app.club.handlers.DepositResponseListener;
import app.club.handlers.GatewayRequest;
import app.club.handlers.UpiPaymentRequest;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.textview.MaterialTextView;

import handlers.AppController;
import tasks.FocusRunnable;

import dev.ramreshmeena.easyupipayment.EasyUpiPayment;
import dev.ramreshmeena.easyupipayment.PaymentStatusListener;
import dev.ramreshmeena.easyupipayment.model.Payment;
import dev.ramreshmeena.easyupipayment.model.PaymentApp;
import dev.ramreshmeena.easyupipayment.ui.PaymentUiActivity;

import java.security.SecureRandom;
import java.util.ArrayList;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class DepositMoneyActivity extends BaseActivity implements PaymentStatusListener {

    /**
     * One generator shared by every instance, used to build the 10-character refId in
     * requestUpiOrder.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
    public TextView submitButton;
    public LinearLayout qrcodeIcon, upiGatewayIcon;
    public TextView noticeDeposit;
    public RequestQueue requestQueue;
    public SharedPreferences prefs;
    public String paymentUrl, gatewayUrl, upiPaymentUrl;
    public LoadingDialog progressDialog;
    public LinearLayout paytmIcon, gpayIcon, phonepeIcon;
    public TextView walletText;
    public PaymentApp paymentApp;

    public LinearLayout qrcodeLayout;
    public EditText amountField;
    public MaterialTextView addFundNotice;
    public MaterialTextView depositBonusNotice;
    public TextView btn200, btn50, btn100, btn500, btn1000, btn2000;
    public final ArrayList items = new ArrayList<>();
    public String configUrl;

    /**
     * Random 10-character order reference, replaced on each requestUpiOrder call; it is kept on
     * the activity and is not passed to the request as an argument.
     */
    public String refId;
    /**
     * Transaction id of the last paid result from the payment screen, set in onPaymentResult just
     * before the credit request is queued.
     */
    public String pendingRef;

    /**
     * A null view gives an empty string, so callers can test the result without a null check.
     */
    public static String getTrimmedText(EditText et) {
        return et == null ? "" : et.getText().toString().trim();
    }



    /**
     * Returns true when the amount is rejected (after the field is marked), false when it may go
     * ahead, so a caller should stop on true. An empty value or exactly "0" is rejected first;
     * anything that isn't an int, such as "12.5" or "abc", becomes 0 and then fails the minimum
     * check. The minimum comes from the stored "min_deposit", or 10 when that is absent or not a
     * number. For example, with "min_deposit" = "50", "40" gets "Enter points above 50" and "50"
     * passes.
     */
    public final boolean validateAmount() {
        String amountStr = getTrimmedText(amountField);
        if (TextUtils.isEmpty(amountStr) || "0".equals(amountStr)) {
            showFieldError(amountField, "Enter points");
            return true;
        }

        int amountVal = 0;
        try {
            amountVal = Integer.parseInt(amountStr);
        } catch (Exception e) {
            // keep 0 to fall into "< min" branch
        }

        String sMin = prefs.getString("min_deposit", "10");
        int minVal = 10;
        try {
            minVal = Integer.parseInt(sMin);
        } catch (Exception e) {
            // keep default 10
        }

        if (amountVal < minVal) {
            showFieldError(amountField, "Enter points above " + minVal);
            return true;
        }
        return false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_money);
        // The same "matka" preferences file the login and ledger screens use; here it supplies the
        // wallet, min_deposit and each gateway's payee VPA.
        prefs = getSharedPreferences("matka", MODE_PRIVATE);
        // Uses the shared AppController queue, not a new queue per screen as the other activities
        // do.
        requestQueue = AppController.getInstance(getApplicationContext()).requestQueue;
        gatewayUrl = "https://club.example/apiconnect/" + getString(R.string.get_gateway);

        paymentUrl = "https://club.example/apiconnect/get_payment.php";
        upiPaymentUrl = "https://club.example/apiconnect/upi_payment.php";
        configUrl = "https://club.example/apiconnect/" + getString(R.string.getconfig);
        amountField = findViewById(R.id.amount);
        addFundNotice = findViewById(R.id.addFundNotice);
        depositBonusNotice = findViewById(R.id.depositBonusNotice);
        paytmIcon = findViewById(R.id.paytm_icon);
        gpayIcon = findViewById(R.id.gpay_icon);
        phonepeIcon = findViewById(R.id.phonepe_icon);
        qrcodeIcon = findViewById(R.id.qrcode_icon);
        qrcodeLayout = findViewById(R.id.qrcode);

        upiGatewayIcon = findViewById(R.id.upigateway_icon);
        walletText = findViewById(R.id.wallet);
        submitButton = findViewById(R.id.submit);
        noticeDeposit = findViewById(R.id.notice_deposit);
        btn50 = findViewById(R.id.btn_50);
        btn100 = findViewById(R.id.btn_100);
        btn200 = findViewById(R.id.btn_200);
        btn500 = findViewById(R.id.btn_500);
        btn1000 = findViewById(R.id.btn_1000);
        btn2000 = findViewById(R.id.btn_2000);

        // Each listener carries a code that picks its action. Views that share a code share one
        // instance: submit and the gateway icon share code 3, and the six amount buttons share
        // code 7.
        findViewById(R.id.back).setOnClickListener(new DepositClickListener(this, 0));
        findViewById(R.id.whatsapp).setOnClickListener(new DepositClickListener(this, 1));

        qrcodeIcon.setOnClickListener(new DepositClickListener(this, 2));

        DepositClickListener listener = new DepositClickListener(this, 3);
        submitButton.setOnClickListener(listener);
        upiGatewayIcon.setOnClickListener(listener);

        paytmIcon.setOnClickListener(new DepositClickListener(this, 4));

        gpayIcon.setOnClickListener(new DepositClickListener(this, 5));

        phonepeIcon.setOnClickListener(new DepositClickListener(this, 6));

        DepositClickListener amountButtonListener = new DepositClickListener(this, 7);
        btn50.setOnClickListener(amountButtonListener);
        btn100.setOnClickListener(amountButtonListener);
        btn200.setOnClickListener(amountButtonListener);
        btn500.setOnClickListener(amountButtonListener);
        btn1000.setOnClickListener(amountButtonListener);
        btn2000.setOnClickListener(amountButtonListener);

        // Shows the last stored balance right away, or "0" when none is stored.
        walletText.setText(prefs.getString("wallet", "0"));
        
        // Method 1 is Volley's POST. Success and error both go to DepositResponseListener, told
        // apart by codes 2 and 3.
        StringRequest configRequest = new StringRequest(
                1,
                configUrl,
                new DepositResponseListener(this, 2),
                new DepositResponseListener(this, 3)
        );
        // Initial timeout 5000 ms with Volley's default retry count; each retry adds timeout ×
        // 1.5, so 5000 ms becomes 12500 ms.
        configRequest.setRetryPolicy(
                new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        configRequest.setShouldCache(true);
        requestQueue.add(configRequest);

        // The dialog stays up until something calls setLoading(false).
        setLoading(true);

        // Gateway-list request: code 6 handles success and code 1 handles errors.
        StringRequest gatewaysRequest = new GatewayRequest(
                this,
                gatewayUrl,
                new DepositResponseListener(this, 6),
                new DepositResponseListener(this, 1), 1
        );
        gatewaysRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        gatewaysRequest.setShouldCache(true);
        requestQueue.add(gatewaysRequest);
    }


    /**
     * Each of the three accepted gateway keys selects its own PaymentApp and its own preference
     * key for the payee VPA ("upi", "upi_2" or "upi_3"). Any other key, including a different
     * letter case, shows a toast and returns before anything is built. Any failure while building
     * or starting the payment is caught and shown as a toast with the exception message.
     */
    public final void launchUpiPayment(String depositAmount, String depositTransactionId, String selectedGateway) {
        String upiId;
        String merchantId;
        switch (selectedGateway) {
            case "paytm":
                paymentApp = PaymentApp.PAYTM;
                upiId = prefs.getString("upi", null);
                prefs.getString("merchant", null);
                merchantId = "PAYTM";
                break;
            case "gpay":
                paymentApp = PaymentApp.GOOGLE_PAY;
                upiId = prefs.getString("upi_3", null);
                prefs.getString("merchant_3", null);
                merchantId = "GOOGLE_PAY";
                break;
            case "phonepe":
                paymentApp = PaymentApp.PHONE_PE;
                upiId = prefs.getString("upi_2", null);
                prefs.getString("merchant_2", null);
                merchantId = "PHONE_PE";
                break;
            default:
                Toast.makeText(DepositMoneyActivity.this, "Unable to proceed. Select another gateway.", Toast.LENGTH_SHORT).show();
                return;
        }

        // transactionRefId is "TID" plus the current millis. refId appends "_" and a second clock
        // read, giving e.g. "TID1000_1000", or "TID1000_1001" if the clock ticked between the two
        // reads.
        String id = "TID" + System.currentTimeMillis();
        String refId2 = id + "_" + System.currentTimeMillis();

        try {
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(DepositMoneyActivity.this);
            builder.paymentApp = paymentApp;
            builder.payeeVpa = upiId;
            builder.transactionId = depositTransactionId;
            builder.transactionRefId = id;
            builder.refId = refId2;
            builder.description = "";
            builder.merchantId = merchantId;
            builder.amount = depositAmount;
            EasyUpiPayment paymentResult = builder.build();
            // This is a static field, so registering this activity replaces any listener set
            // earlier; that lets the payment result come back to onPaymentResult here.
            EasyUpiPayment.listener = this;
            Activity activity = paymentResult.activity;
            // The payment screen is started from the builder's activity (this one), with the built
            // Payment passed as the "payment" extra.
            Intent intent = new Intent(activity, PaymentUiActivity.class);
            intent.putExtra("payment", paymentResult.payment);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DepositMoneyActivity.this, "Error: " + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show error and focus the field.
     */
    public final void showFieldError(EditText field, String message) {
        // A null field is ignored, so no error is shown anywhere.
        if (field == null) return;
        field.setError(message);
        field.requestFocus();
        field.requestFocusFromTouch();
        // Queues a FocusRunnable on the view's message queue, so it runs after the focus calls
        // above have been handled.
        field.post(new FocusRunnable(this, 9, field));
    }

    /**
     * Uses one LoadingDialog, created on the first show and reused after that; hiding before any
     * show does nothing.
     */
    public final void setLoading(boolean flag) {
        if (flag) {
            if (progressDialog == null) progressDialog = new LoadingDialog(1,this);
            progressDialog.show();
        } else {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    /**
     * Builds a 10-character refId from 62 letters and digits, shows the loading dialog and posts
     * depositAmount to upiPaymentUrl with UpiPaymentRequest mode 0. Success goes to a
     * ResponseListener with code 9 that also keeps the amount; errors go to
     * DepositResponseListener code 4.
     */
    public final void requestUpiOrder(final String depositAmount) {
        StringBuilder sb = new StringBuilder(10);
        final String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < 10; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        refId = sb.toString();
        setLoading(true);
        StringRequest upiRequest = new UpiPaymentRequest(
                this,
                upiPaymentUrl,
                new androidx.fragment.app.ResponseListener(this, 9, depositAmount),
                new DepositResponseListener(this,4),
                depositAmount,
                0
        );
        // Initial timeout 7000 ms, default retry count, backoff 1.5; the response is not cached.
        upiRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        upiRequest.setShouldCache(false);
        requestQueue.add(upiRequest);
    }

    /**
     * The payment screen's answer. Not paid is only said. A paid payment's reference is kept and
     * sent to paymentUrl, whose answer credits the wallet.
     */
    @Override
    public final void onPaymentResult(Payment payment, boolean paid) {
        if (!paid) {
            Toast.makeText(this, "Not paid", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request is queued, so it is already in place when the response listener
        // runs.
        pendingRef = payment.transactionId;
        setLoading(true);
        // One listener instance with code 5 receives both the success and the error callback; the
        // request uses mode 1 and the amount taken from the Payment.
        DepositResponseListener listener = new DepositResponseListener(this, 5);
        StringRequest paymentRequest = new UpiPaymentRequest(this, paymentUrl, listener, listener, payment.amount, 1);
        paymentRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        paymentRequest.setShouldCache(false);
        requestQueue.add(paymentRequest);
    }
}

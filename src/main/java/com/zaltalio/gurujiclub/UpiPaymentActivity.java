/*
 * Runs a UPI payment in the same shape as UpiActivity, but with the create_order and check_status
 * endpoints and the UpiPaymentRequest and UpiPaymentCallbacks handlers at indices 0 and 1.
 * onCreate sets up the JavaScript-enabled web view with an UpiPaymentJsInterface, reads the amount
 * and stored mobile number, draws a 16-character order token and posts the create-order request
 * behind a loading dialog. startPayment later acts on paymentUrl: a upi: link goes straight to
 * startActivity, with only a missing handler reported, and any other link loads in the web view.
 */
package com.zaltalio.gurujiclub;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import im.delight.android.webview.AdvancedWebView;

import java.security.SecureRandom;


import app.club.handlers.BaseActivity;
import app.UpiPaymentCallbacks;
import app.UpiPaymentJsInterface;
import app.UpiPaymentRequest;


public class UpiPaymentActivity extends BaseActivity implements AdvancedWebView.Listener {

    public final String tag = "UpiPaymentActivity";
    public final String channelNameFlag = "QrCodeActivity";

    /**
     * Static and shared by all instances; used only for the order token.
     */
    public static final SecureRandom random = new SecureRandom();

    public String orderToken;
    public String mobile;
    public String amount;

    public AdvancedWebView webView;

    public String createOrderUrl;
    public String checkStatusUrl;

    public String paymentUrl = "";
    public UpiPaymentActivity self;
    public LoadingDialog loader;

    public String UNUSED_FLAG;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);

        webView = findViewById(R.id.webview);

        String baseUrl = "https://api.example/apiconnect/";
        String createOrderEndpoint = getString(R.string.create_order);
        String checkStatusEndpoint = getString(R.string.check_status);

        createOrderUrl = baseUrl + createOrderEndpoint;
        checkStatusUrl = baseUrl + checkStatusEndpoint;

        findViewById(R.id.back).setOnClickListener(new BackClickListener(18, this));

        // self is the context used for the toasts in startPayment.
        self = this;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Page scripts see this object as the global Interface.
        webView.addJavascriptInterface(new UpiPaymentJsInterface(this), "Interface");


        // findViewById returns the same view instance as before, so the settings applied above
        // stay in effect.
        webView = findViewById(R.id.webview);
        webView.setListener(this, this);
        // Mixed content is refused, as in UpiActivity.
        webView.setMixedContentAllowed(false);

        amount = getIntent().getStringExtra("amount");

        SharedPreferences preferences = getSharedPreferences("matka", MODE_PRIVATE);
        // Falls back to "0" when no mobile number is stored.
        mobile = preferences.getString("mobile", "0");

        // Each of the 16 positions has 62 choices; e.g. nextInt(62) returning 61 picks 'z'.
        String characters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder orderTokenstringBuilder = new StringBuilder(16);

        for (int i = 0; i < 16; i++) {
            int index = random.nextInt(characters.length());
            orderTokenstringBuilder.append(characters.charAt(index));
        }

        orderToken = orderTokenstringBuilder.toString();

        loader = new LoadingDialog(1, this);
        // show loading dialog
        loader.show();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Success goes to UpiPaymentCallbacks index 0 and errors to index 1; the trailing 0 is
        // passed through to UpiPaymentRequest.
        UpiPaymentRequest upiPaymentRequest = new UpiPaymentRequest(
                this, createOrderUrl,
                new UpiPaymentCallbacks(this, 0),
                new UpiPaymentCallbacks(this, 1),
                0
        );

        // set retry policy
        upiPaymentRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(upiPaymentRequest);
    }

    public final void startPayment() {
        if (paymentUrl != null && !paymentUrl.isEmpty()) {

            // There is no resolve check here: startActivity throws ActivityNotFoundException when
            // no app handles the link, and the catch shows a toast rather than falling back to the
            // web view.
            if (paymentUrl.startsWith("upi:")) {
                Intent upiIntent = new Intent(Intent.ACTION_VIEW);
                upiIntent.setData(Uri.parse(paymentUrl));
                try {
                    startActivity(upiIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(self, "No UPI app found", Toast.LENGTH_SHORT).show();
                }
            } else {
                webView.loadUrl(paymentUrl);
            }
        } else {
            // Reached while paymentUrl still holds its initial empty value or has been set to
            // null.
            Toast.makeText(self, "Invalid Payment URL", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPageStarted(String url) {
    }

    // shows a generic error
    @Override
    public final void onPageError() {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    // dismisses the loading dialog
    @Override
    public final void onPageFinished() {
        // Called after each page load; it relies on loader having been created in onCreate.
        loader.dismiss();
    }
}

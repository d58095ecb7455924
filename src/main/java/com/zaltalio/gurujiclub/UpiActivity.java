/*
 * Runs a UPI deposit. onCreate sets up a JavaScript-enabled AdvancedWebView, reads the amount from
 * the intent and the stored mobile number, and draws a 16-character order token. It then posts a
 * create-order UpiRequest behind a loading dialog, with UpiResponseListener instances at indices 2
 * and 3 for success and error. startPayment later acts on paymentUrl, which starts empty and is
 * set outside onCreate. A upi: link goes to an installed UPI app when one resolves; any other link
 * loads in the web view. openedUpiApp marks that hand-off, and onResume clears it on return,
 * leaving verification to the web page.
 */
package com.zaltalio.gurujiclub;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import im.delight.android.webview.AdvancedWebView;

import java.security.SecureRandom;

import p7.UpiWebViewClient;

import app.club.handlers.BaseActivity;
import app.UpiJsInterface;
import app.UpiRequest;
import app.UpiResponseListener;


public class UpiActivity extends BaseActivity implements AdvancedWebView.Listener {

    public final String tag = "UpiActivity";
    public final String channelName = "QrCode";

    /**
     * Shared by all instances and used to draw the order token characters.
     */
    public static final SecureRandom random = new SecureRandom();

    public String orderToken;
    public String mobile;
    public String amount;

    public AdvancedWebView webView;

    public String createOrderUrl;
    public String checkStatusUrl;

    public String paymentUrl = "";

    public UpiActivity self;
    public boolean kill = false;
    public LoadingDialog loader;
    // set when an external UPI app has been launched
    public boolean openedUpiApp = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_payment);

        webView = findViewById(R.id.webview);

        String baseUrl = "https://api.example/apiconnect/";

        String createOrderEndpoint = getString(R.string.create_order_imdb);
        String checkStatusEndpoint = getString(R.string.check_status_imdb);

        createOrderUrl = baseUrl + createOrderEndpoint;
        checkStatusUrl = baseUrl + checkStatusEndpoint;

        findViewById(R.id.back).setOnClickListener(new BackClickListener(17, this));

        self = this;

        // Setup runs inside try, so a failure here is logged under tag and onCreate still goes on
        // to set the listener and load data.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());

            // Page scripts reach the methods exposed by UpiJsInterface through a global named
            // Interface.
            webView.addJavascriptInterface(new UpiJsInterface(this), "Interface");

            // The client gets this activity and index 1.
            webView.setWebViewClient(new UpiWebViewClient(this, 1));

        } catch (Exception ex) {
            ex.printStackTrace();
            String message = "initWebView error: " + ex.getMessage();
            Log.e(tag, message);
        }

        webView.setListener(this, this);
        // Mixed content is refused here, unlike on the chart screen.
        webView.setMixedContentAllowed(false);

        // Null if the launching intent has no "amount" extra.
        amount = getIntent().getStringExtra("amount");

        SharedPreferences preferences = getSharedPreferences("matka", MODE_PRIVATE);
        // Falls back to "0" when no mobile number is stored.
        mobile = preferences.getString("mobile", "0");

        // 62 symbols: digits, then uppercase, then lowercase; e.g. nextInt(62) returning 36 picks
        // 'a'.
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

        // The trailing 0 is passed through to UpiRequest together with this activity and the
        // create-order URL.
        UpiRequest upiRequest = new UpiRequest(
                this, createOrderUrl,
                new UpiResponseListener(this, 2),
                new UpiResponseListener(this, 3), 0);

        // set retry policy
        upiRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(upiRequest);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Only logs and resets the flag; no status request is sent from here on return.
            if (openedUpiApp) {
                Log.d(tag, "Returned from external payment app. Waiting for web payment page to verify transaction.");
                openedUpiApp = false;
            }
        } catch (Exception e) {
            Log.e(tag, "onResume error", e);
        }
    }

    /**
     * resolveActivity returns null when no installed app handles the intent. Any exception is also
     * reported as false, so startPayment falls back to the web view instead of crashing.
     */
    public final boolean canResolveIntent(Intent intent) {
        try {
            PackageManager packageManager = getPackageManager();
            return intent.resolveActivity(packageManager) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public final void startPayment() {

        // Null or empty means no link has been set yet, so the user is told and nothing loads.
        if (paymentUrl == null || paymentUrl.isEmpty()) {
            Toast.makeText(self, "Invalid Payment URL", Toast.LENGTH_SHORT).show();
            return;
        }

        // The prefix check is case-sensitive, so a link starting "UPI:" takes the web view branch.
        if (paymentUrl.startsWith("upi:")) {

            try {

                Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));

                if (canResolveIntent(upiIntent)) {
                    // Set before startActivity so that onResume sees it when the user comes back.
                    openedUpiApp = true;
                    startActivity(upiIntent);
                } else {

                    Toast.makeText(this, "No UPI app found. Opening web payment page.", Toast.LENGTH_SHORT).show();
                    // With no matching app the same link goes to the web view, where the web view
                    // client decides how it is handled.
                    webView.loadUrl(paymentUrl);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while launching also falls back to the web view.
                webView.loadUrl(paymentUrl);
            }

        } else {
            webView.loadUrl(paymentUrl);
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
        // The null check and catch let a finished page arrive after the dialog is gone without a
        // crash.
        try {
            if (loader != null) {
                loader.dismiss();
            }
        } catch (Exception e) {
        }
    }
}

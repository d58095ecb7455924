/*
 * Shows the stored user's transaction history as a web page. onCreate reads "mobile" from the
 * "matka" preferences and either finishes at once on a blank value or loads ledger_history.php
 * with the number as a query parameter. The web view reports back to this activity as its
 * listener: onPageFinished hides the dialog and onPageError only shows a toast.
 */
package com.zaltalio.gurujiclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.club.handlers.BaseActivity;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;


public class LedgerActivity extends BaseActivity implements AdvancedWebView.Listener {
    public AdvancedWebView webView;
    public LoadingDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);

        webView = findViewById(R.id.webview);

        // Registers this activity for page callbacks; without it, onPageFinished would never run
        // and the dialog would stay up.
        webView.setListener(this, this);
        // Lets an https page load http resources.
        webView.setMixedContentAllowed(true);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(8, this));

        ((LatoBold) findViewById(R.id.gameName)).setText("Transaction History");

        // The progress dialog is shown before the mobile check. d() below hides it once the page loads.
        progressDialog = new LoadingDialog(1, this);
        progressDialog.show();

        SharedPreferences prefs = getSharedPreferences("matka", MODE_PRIVATE);
        String mobile = prefs.getString("mobile", "");
        // A missing or blank mobile number hides the dialog, shows a toast and finishes the
        // activity without loading any page.
        if (mobile.trim().isEmpty()) {
            progressDialog.dismiss();
            Toast.makeText(this, "Mobile not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String baseUrl = "https://club.example/apiconnect/";
        String url;
        try {
            // URL-encoded so characters such as "+" or spaces survive as a parameter: "a b+c"
            // becomes "a+b%2Bc".
            url = baseUrl + "ledger_history.php?mobile=" + URLEncoder.encode(mobile, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            url = baseUrl + "ledger_history.php?mobile=" + mobile; // fallback
        }
        Log.d("LedgerActivity", "Loading URL: " + url);
        webView.loadUrl(url);
    }

    @Override
    public final void onPageStarted(String url) { /* no-op */ }

    @Override
    public final void onPageError() {
        // Leaves the loading dialog showing.
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPageFinished() {
        if (progressDialog != null) progressDialog.dismiss();
    }
}

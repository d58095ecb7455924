/*
 * Shows a chart page in an AdvancedWebView. onCreate builds the URL from a fixed base and a string
 * resource, appends an encoded chart query when the launching intent carries one, shows a loading
 * dialog and loads the page. The web view reports back through the Listener methods here:
 * onPageFinished dismisses the dialog and onPageError shows a generic toast.
 */
package com.zaltalio.gurujiclub;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;

import app.club.handlers.BaseActivity;


public class ResultActivity extends BaseActivity implements AdvancedWebView.Listener {

    public LoadingDialog loader;
    public AdvancedWebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);

        webView = findViewById(R.id.webview);
        View back = findViewById(R.id.back);

        back.setOnClickListener(new BackClickListener(15, this));


        LatoBold gameName = findViewById(R.id.gameName);

        gameName.setText("Chart");

        String resultBase = "https://api.example/apiconnect/";
        String resultEndpoint = getString(R.string.result_chart);
        String urlStr = resultBase + resultEndpoint;
        // Uri.encode escapes reserved characters, so a value such as "a b&c" becomes "a%20b%26c"
        // and cannot split the query.
        if (getIntent().hasExtra("chart")) urlStr += "?chart=" + Uri.encode(getIntent().getStringExtra("chart"));

        // The dialog must exist before loadUrl, because onPageFinished dismisses it without a null
        // check.
        loader = new LoadingDialog(1, this);
        // show loading dialog
        loader.show();
        webView = findViewById(R.id.webview);
        webView.setListener(this, this);
        // Lets an HTTPS page load HTTP sub-resources.
        webView.setMixedContentAllowed(true);
        webView.loadUrl(urlStr);
    }


    // dismisses the loading dialog
    @Override
    public final void onPageFinished() {
        loader.dismiss();
    }

    @Override
    public final void onPageStarted(String url) {

    }

    // shows a generic error
    @Override
    public final void onPageError() {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}

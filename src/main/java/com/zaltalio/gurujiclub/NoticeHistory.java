/*
 * Shows the server's notification history page in a web view under a "Notification" title, reusing
 * the charts layout. The loading dialog opens before the load and is closed in onPageFinished;
 * onPageError reports a failure with a toast.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.Toast;

import app.club.handlers.BaseActivity;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import im.delight.android.webview.AdvancedWebView;


public class NoticeHistory extends BaseActivity implements AdvancedWebView.Listener {
    public LoadingDialog loader;
    public AdvancedWebView webView;

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        webView = (AdvancedWebView) findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(11, this));
        ((LatoBold) findViewById(R.id.gameName)).setText("Notification");
        String URL = "https://api-host.example/apiconnect/"+getString(R.string.notice_history);
        loader = new LoadingDialog(1, this);
        loader.show();
        webView = (AdvancedWebView) findViewById(R.id.webview);
        // Registers this activity for the web view's page start, finish and error callbacks.
        webView.setListener(NoticeHistory.this, this);
        // Allows http resources to load inside an https page.
        webView.setMixedContentAllowed(true);
        webView.loadUrl(URL);
    }

    @Override
    public final void onPageStarted(String url) {
    }

    @Override
    public final void onPageError() {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPageFinished() {
        loader.dismiss();
    }
}

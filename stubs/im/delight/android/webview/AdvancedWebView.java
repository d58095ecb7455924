// Stand-in for AdvancedWebView: a WebView that reports page start, finish and errors to its listener.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import p7.d_2;

public class AdvancedWebView extends WebView {
    private d_2 listener;
    private WebViewClient client;

    // Tells the listener first, then hands each event on to the client set by setWebViewClient.
    private final WebViewClient relay = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) listener.f(url);
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) listener.d();
            if (client != null) client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (listener != null && request.isForMainFrame()) listener.b();
            if (client != null) client.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null && client.shouldOverrideUrlLoading(view, request);
        }
    };

    public AdvancedWebView(Context context) {
        super(context);
        super.setWebViewClient(relay);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebViewClient(relay);
    }

    public void b(Activity activity, d_2 listener) {
        this.listener = listener;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }
}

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

public class AdvancedWebView extends WebView {
    /** Told when a page starts, finishes or fails. */
    public interface Listener {
        void onPageStarted(String url);

        void onPageFinished();

        void onPageError();
    }

    private Listener listener;
    private WebViewClient client;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tells the listener of each page event; a client set by setWebViewClient decides which links it takes.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) listener.onPageError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client != null && client.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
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

/*
 * Routes the UPI page's navigation. A link not starting with "upi:" returns false, so the WebView
 * loads it itself, while a "upi:" link becomes a view intent. If some app can take that intent,
 * the activity is flagged as having opened a UPI app; otherwise a toast shows and the page loads
 * the activity's paymentUrl.
 */
package p7;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zaltalio.gurujiclub.UpiActivity;

/** 1: the UPI page's client; a "upi:" link goes to an app that can take it, other links load in the page. */
public final class UpiWebViewClient extends WebViewClient {
    public final UpiActivity activity;

    public UpiWebViewClient(UpiActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (!url.startsWith("upi:")) return false;
        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity.canResolveIntent(upiIntent)) {
            activity.openedUpiApp = true;
            activity.startActivity(upiIntent);
        } else {
            Toast.makeText(activity, "No UPI app found. Opening web payment page.", Toast.LENGTH_SHORT).show();
            view.loadUrl(activity.paymentUrl);
        }
        // True in both branches, so the WebView never tries to load the upi: link itself.
        return true;
    }
}

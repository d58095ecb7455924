/*
 * Lets a WebView payment page report completion, then asks the server for the order's status with
 * a POST that sends only orderToken. The answers go to UpiResponseListener modes 0 and 1.
 */
package app;

import android.webkit.JavascriptInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.zaltalio.gurujiclub.UpiActivity;

/** Called by the payment page's script when the payment is done; checks the order's status. */
public final class UpiJsInterface implements Runnable {
    public final UpiActivity activity;

    public UpiJsInterface(UpiActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentDone() {
        // Script calls arrive off the main thread, so the work moves to the UI thread, where the
        // loader may be shown.
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.loader.show();
        UpiRequest request = new UpiRequest(activity, activity.checkStatusUrl,
                new UpiResponseListener(activity, 0), new UpiResponseListener(activity, 1), 1);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }
}

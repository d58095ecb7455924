/*
 * Exposes a paymentDone hook to the payment page's script. On that call it shows the loader and
 * POSTs a status check with only orderToken. UpiPaymentCallbacks handles the answer in mode 2,
 * since any mode but 0 takes the status path.
 */
package app;

import android.webkit.JavascriptInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.zaltalio.gurujiclub.UpiPaymentActivity;

/** Called by the payment page's script when the payment is done; checks the order's status. */
public final class UpiPaymentJsInterface implements Runnable {
    public final UpiPaymentActivity activity;

    public UpiPaymentJsInterface(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentDone() {
        // Script calls come in off the main thread, hence the hop to the UI thread.
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.loader.show();
        UpiPaymentRequest request = new UpiPaymentRequest(activity, activity.checkStatusUrl,
                new UpiPaymentCallbacks(activity, 2), new UpiPaymentCallbacks(activity, 3), 1);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }
}

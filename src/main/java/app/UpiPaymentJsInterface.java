package app;

import android.webkit.JavascriptInterface;

import com.bumptech.glide.c_2;
import com.zaltalio.gurujiclub.UpiPaymentActivity;

import y1.e_2;

/** Called by the payment page's script when the payment is done; checks the order's status. */
public final class UpiPaymentJsInterface implements Runnable {
    public final UpiPaymentActivity activity;

    public UpiPaymentJsInterface(UpiPaymentActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentDone() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.loader.show();
        UpiPaymentRequest request = new UpiPaymentRequest(activity, activity.checkStatusUrl,
                new UpiPaymentCallbacks(activity, 2), new UpiPaymentCallbacks(activity, 3), 1);
        request.x = new e_2(0, 1.0f);
        c_2.m(activity.getApplicationContext()).a(request);
    }
}

package app;

import android.webkit.JavascriptInterface;

import com.bumptech.glide.c_2;
import com.zaltalio.gurujiclub.UpiActivity;

import y1.e_2;

/** Called by the payment page's script when the payment is done; checks the order's status. */
public final class UpiJsInterface implements Runnable {
    public final UpiActivity activity;

    public UpiJsInterface(UpiActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentDone() {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.loader.show();
        UpiRequest request = new UpiRequest(activity, activity.checkStatusUrl,
                new UpiResponseListener(activity, 0), new UpiResponseListener(activity, 1), 1);
        request.x = new e_2(0, 1.0f);
        c_2.m(activity.getApplicationContext()).a(request);
    }
}

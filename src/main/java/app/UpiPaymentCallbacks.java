/*
 * Handles the answers to UpiPaymentActivity's gateway requests. A success other than "1" shows the
 * server's msg. In mode 0, a success stores payment_url and starts the payment, leaving the loader
 * up. In any other mode the answer is a status: "paid" opens the thank-you screen, and anything
 * else says the payment isn't complete. Every error, whatever the mode, dismisses the loader and
 * shows a connection toast.
 */
package app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.widget.Toast;

import com.zaltalio.gurujiclub.ThankYouActivity;
import com.zaltalio.gurujiclub.UpiPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** 0 create-order answer, 1 create-order error, 2 status answer, 3 status error. */
public final class UpiPaymentCallbacks implements Response.Listener<String>, Response.ErrorListener {
    public final UpiPaymentActivity activity;
    public final int mode;

    public UpiPaymentCallbacks(UpiPaymentActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        UpiPaymentActivity activity = this.activity;
        try {
            JSONObject json = new JSONObject(response);
            if (!"1".equals(json.getString("success"))) {
                activity.loader.dismiss();
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            } else if (mode == 0) {
                activity.paymentUrl = json.getString("payment_url");
                activity.startPayment();
            } else {
                activity.loader.dismiss();
                if ("paid".equals(json.getString("status"))) {
                    activity.startActivity(new Intent(activity, ThankYouActivity.class));
                    // Finishing drops the payment screen, so back from thank-you doesn't return to
                    // it.
                    activity.finish();
                } else {
                    Toast.makeText(activity, "Payment not completed", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A missing success, msg, payment_url or status key also lands here.
            e.printStackTrace();
            activity.loader.dismiss();
            Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the reply to a manual payment submission from the QR code screen, acting as both success
 * and error listener. It holds the loading dialog shown by the caller and dismisses it first on
 * every path. A "success" of "0" opens a "Request Received" alert whose Close button runs
 * RechargeClickListener with code 6. Any other value shows a network-error toast, and a body that
 * is not JSON shows a server-error toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.QrCodeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import dialogs.AlertBuilder;

public final class PaymentResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final LoadingDialog loader;

    public final QrCodeActivity activity;

    public PaymentResponseListener(QrCodeActivity activity, LoadingDialog l) {
        this.activity = activity;
        this.loader = l;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int DUPLICATE_FLAG = QrCodeActivity.UNUSED_FLAG;
        final QrCodeActivity activity = this.activity;
        loader.dismiss();
        Toast.makeText(activity, "Network error", 0).show();
    }

    @Override
    public void onResponse(String s) {
        final QrCodeActivity activity = this.activity;
        int DEFAULT_FLAG = QrCodeActivity.UNUSED_FLAG;

        loader.dismiss();
        try {
            // A body without a "success" key throws JSONException here and ends in the
            // server-error toast.
            final String result = new JSONObject(s).getString("success");

            // "0" confirms that the payment request was received
            if (result.equals("0")) {
                final AlertBuilder builder = new AlertBuilder(activity);
                builder.params.title = "Request Received";
                builder.params.message = "We Received Your Payment Request Successfully. We will update your Wallet Balance shortly.";
                builder.setNegativeButton("Close", new RechargeClickListener(activity, 6));
                builder.show();
                return;
            }

            // Any value other than "0", for example "1", gets the same toast as a transport
            // failure.
            Toast.makeText(activity, "Network error", 0).show();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "Server error", 0).show();
        }
    }
}

/*
 * Handles a string answer in one of two ways picked by mode, and owner and value mean different
 * things in each. For 9, owner is the deposit screen and value a string passed on to its UPI
 * launch. For any other mode, owner is a loading dialog and value the home screen whose marquee
 * gets the notice.
 */
package androidx.fragment.app;

import com.android.volley.Response;

import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.DepositMoneyActivity;
import com.zaltalio.gurujiclub.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import dev.ramreshmeena.easyupipayment.model.PaymentApp;

/** Answer listener: 9 the UPI order of DepositMoneyActivity, 10 MainActivity's marquee notice. */
public final class ResponseListener implements Response.Listener<String> {
    public final Object owner;
    public final int mode;
    public final Object value;

    public ResponseListener(Object owner, int mode, Object value) {
        this.owner = owner;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void onResponse(String response) {
        switch (mode) {
            case 9: {
                DepositMoneyActivity activity = (DepositMoneyActivity) owner;
                // Loading ends before parsing, so even a malformed answer clears it.
                activity.setLoading(false);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("success"))) {
                        PaymentApp app = activity.paymentApp;
                        // PAYTM maps to "paytm", GOOGLE_PAY to "gpay", and any other app, null
                        // included, to "phonepe".
                        String key = app == PaymentApp.PAYTM ? "paytm" : app == PaymentApp.GOOGLE_PAY ? "gpay" : "phonepe";
                        activity.launchUpiPayment((String) value, json.getString("transaction_id"), key);
                    } else {
                        Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed answer or a missing success, msg or transaction_id key lands
                    // here.
                    e.printStackTrace();
                    Toast.makeText(activity, "Server error", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                ((LoadingDialog) owner).dismiss();
                MainActivity activity = (MainActivity) value;
                try {
                    // On bad JSON the marquee keeps its old text and doesn't blink.
                    activity.marqueeText.setText(new JSONObject(response).getString("notice"));
                    activity.marqueeText.startAnimation(activity.blinkAnimation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}

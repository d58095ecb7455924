/*
 * Handles the server's answer to an OTP send request for OTPVerification, acting as both the
 * success and the error listener of one Volley request. Either path first closes the activity's
 * loader. A success disables resend and starts a countdown, while a refusal or an unreadable body
 * only shows a toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.OTPVerification;

import org.json.JSONException;
import org.json.JSONObject;

/** Answer of send_otp.php for OTPVerification: starts the resend countdown once the code is sent. */
public final class SendOtpResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final OTPVerification activity;

    public SendOtpResponseListener(OTPVerification activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.dismiss();
        Toast.makeText(activity, "OTP send failed, check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        activity.loader.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // optString yields an empty string when the key is absent, so a body without "success"
            // takes the refusal branch.
            if ("1".equals(json.optString("success"))) {
                Toast.makeText(activity, "OTP sent", Toast.LENGTH_SHORT).show();
                // Resend waits for the countdown, which enables it again when it ends.
                activity.resendButton.setEnabled(false);
                new OtpResendTimer(activity, 1).start();
            } else {
                // Shows the server's msg, or the fixed text when msg is absent.
                Toast.makeText(activity, json.optString("msg", "OTP send failed"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }
}

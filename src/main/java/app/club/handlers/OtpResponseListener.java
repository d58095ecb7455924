/*
 * Handles the reply to an OTP send on the login screen, and every path first dismisses the
 * activity's progress dialog. A JSON body whose "success" is "1" shows a toast and calls
 * showOtpInput. Any other JSON body shows the server's "msg", or a fixed fallback when that key is
 * absent. A body that is not JSON shows a server-response toast. The mode only affects errors:
 * modes 1 and 2 also print the stack trace, other modes only toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OtpResponseListener implements Response.Listener<String>, Response.ErrorListener
{
    public final int mode;
    public final LoginActivity activity;

    public OtpResponseListener(LoginActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (mode == 1)
        {
            LoginActivity activity = this.activity;
            activity.progressDialog.dismiss();
            // The toast text is LoginActivity.errorMessage passed through LoginActivity.truncate,
            // prefixed with "Network error: ".
            String errorMsg = LoginActivity.errorMessage(error);
            error.printStackTrace();
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, "Network error: " + LoginActivity.truncate(errorMsg), 1).show();
        }
        else if (mode == 2)
        {
            LoginActivity activity = this.activity;
            activity.progressDialog.dismiss();
            String errorMsg = LoginActivity.errorMessage(error);
            error.printStackTrace();
            Toast.makeText(activity, "Network error: " + LoginActivity.truncate(errorMsg), 1).show();
        }
        else
        {
            LoginActivity activity = this.activity;
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Network error: " + LoginActivity.truncate(LoginActivity.errorMessage(error)), 1).show();
        }
    }

    @Override
    public void onResponse(String response)
    {
        LoginActivity activity = this.activity;
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString turns numbers into text, so a numeric 1 in the JSON passes the same as the
            // string "1".
            if (jsonObject.has("success") && jsonObject.getString("success").equals("1")) {
                Toast.makeText(activity, "OTP sent", 0).show();
                activity.showOtpInput();
            } else {
                // A "msg" key present with any value, even empty, replaces the fallback text.
                String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "OTP send failed";
                Toast.makeText(activity, msg, 0).show();
            }
        }
        catch (JSONException e) {
            Toast.makeText(activity, "Server response error", 0).show();
        }
    }
}

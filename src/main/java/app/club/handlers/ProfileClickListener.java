/*
 * Serves the profile screen's buttons and the answers of the requests they send, using the same
 * mode for both. A mode 1 instance therefore reads an answer as a profile save, and a mode 2
 * instance reads it as a password change. Each sent request shows a new loader stored on the
 * activity, and every answer or error closes it before anything else.
 */
package app.club.handlers;

import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mode 0 closes the profile, 1 saves name and email, 2 changes the password. The same object
 * handles the answer of its request.
 */
public final class ProfileClickListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final ProfileActivity activity;
    public final int mode;

    public ProfileClickListener(ProfileActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                // This object serves as both answer and error listener; the request's own mode is
                // 1 here.
                send(new ProfileUpdateRequest(activity, activity.profileUrl, this, this, 1));
                break;
            default:
                // Exact text compare, so "abc" and "abc " differ; on a mismatch only the error is
                // set and nothing is sent.
                if (!activity.passwordInput.getText().toString().equals(activity.confirmInput.getText().toString())) {
                    activity.confirmInput.setError("Passwords do not match");
                } else {
                    // The request's mode is 0 for a password change, unlike this listener's 2.
                    send(new ProfileUpdateRequest(activity, activity.passwordUrl, this, this, 0));
                }
        }
    }

    private void send(ProfileUpdateRequest request) {
        activity.loader = new LoadingDialog(1, activity);
        activity.loader.show();
        // Allows 15000 ms per try with the default retry count and no timeout growth between
        // tries.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(activity.getApplicationContext()).add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        activity.loader.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            // optString gives "" for a missing key, so an answer without "success" counts as
            // failed and shows its "msg", which may be empty.
            if (!"1".equals(json.optString("success"))) {
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
            } else if (mode == 1) {
                // Saves what the boxes hold when the answer arrives, which matches what was sent
                // unless the user edited them in the meantime.
                activity.prefs.edit().putString("name", activity.nameInput.getText().toString())
                        .putString("email", activity.emailInput.getText().toString()).apply();
                Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show();
            } else {
                activity.passwordInput.setText("");
                activity.confirmInput.setText("");
                Toast.makeText(activity, "Password changed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }
}

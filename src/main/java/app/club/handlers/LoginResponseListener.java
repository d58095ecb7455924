/*
 * Handles the server's reply to login and OTP requests. Each branch dismisses the activity's
 * progress dialog and parses the body as JSON. A "success" value of "1" counts as a logged-in
 * account: profile fields and a session value go into the "matka" preferences, the first-run flag
 * is cleared, and SplashActivity starts in a cleared task before the login screen finishes. Any
 * other reply shows the server's message, and a body that cannot be parsed shows a generic error.
 */
package app.club.handlers;

import com.android.volley.Response;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zaltalio.gurujiclub.LoginActivity;
import com.zaltalio.gurujiclub.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseListener implements Response.Listener<String> {
    /**
     * 0 selects the first branch. Every other value, including the 1 passed by
     * LoginClickListener's password login, selects the default branch.
     */
    public final int mode;
    public final LoginActivity activity;
    /**
     * Callers may pass the mobile number here, and the two branches use this value differently.
     */
    public final String session;

    public LoginResponseListener(LoginActivity activity, String session, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onResponse(String response) {
        switch (mode) {
            case 0:
                String sessionToken = this.session;
                LoginActivity activity = this.activity;
                // The dialog is dismissed before parsing, so it closes on both success and
                // failure. progressDialog must be set before the request is queued.
                activity.progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // getString converts the value to a string, so {"success":1} reads as "1" and
                    // logs in. A reply without the key fails has() and goes to the message branch.
                    if (json.has("success") && json.getString("success").equals("1")) {
                        SharedPreferences.Editor prefs = activity.getSharedPreferences("matka", Context.MODE_PRIVATE).edit();
                        // Only keys present in the reply overwrite stored values; other stored
                        // values stay as they were.
                        if (json.has("mobile")) prefs.putString("mobile", json.optString("mobile"));
                        if (json.has("name")) prefs.putString("name", json.optString("name", ""));
                        if (json.has("email")) prefs.putString("email", json.optString("email", ""));
                        prefs.putString("verify", json.optString("verify", "0"));
                        // This branch stores the constructor value as the session.
                        prefs.putString("session", sessionToken);
                        prefs.putBoolean("isFirstRun", false);
                        prefs.apply();
                        Toast.makeText(activity, "Login successful", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                        // NEW_TASK with CLEAR_TOP starts the splash screen from the application
                        // context, and finish removes the login screen from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        String msg = json.has("msg") ? json.getString("msg") : "Verification failed";
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                String sessionToken1 = this.session;
                LoginActivity activity1 = this.activity;
                activity1.progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns an empty string for a missing key instead of throwing, so
                    // only a malformed body reaches the catch.
                    if ("1".equals(json.optString("success"))) {
                        SharedPreferences.Editor prefs = activity1.getSharedPreferences("matka", Context.MODE_PRIVATE).edit();
                        // Every profile key is written here. A missing mobile falls back to the
                        // constructor value, and name and email fall back to empty strings,
                        // replacing anything stored before.
                        prefs.putString("mobile", json.optString("mobile", sessionToken1));
                        prefs.putString("name", json.optString("name", ""));
                        prefs.putString("email", json.optString("email", ""));
                        prefs.putString("verify", json.optString("verify", "0"));
                        // Unlike the first branch, the session comes from the activity's current
                        // token, which LoginClickListener sets just before sending.
                        prefs.putString("session", activity1.sessionToken);
                        prefs.putBoolean("isFirstRun", false);
                        prefs.apply();
                        Toast.makeText(activity1, "Login successful", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity1.getApplicationContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity1.startActivity(intent);
                        activity1.finish();
                    } else {
                        Toast.makeText(activity1, json.optString("msg", "Login failed"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity1, "Server response error", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

/*
 * Gathers the registration screen's callbacks in one object: an activity-result callback plus
 * Volley's success and error listeners for the registration request. A result reporting successful
 * verification triggers activity.sendRegistration. The network replies dismiss the activity's
 * loader and then either store the new account and move on to SplashActivity or show a message.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zaltalio.gurujiclub.RegisterActivity;
import com.zaltalio.gurujiclub.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterCallbacks implements androidx.activity.result.c_2, Response.Listener<String>, Response.ErrorListener {
    public final RegisterActivity activity;

    public RegisterCallbacks(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        androidx.activity.result.b_2 resultObj = (androidx.activity.result.b_2) result;
        int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
        RegisterActivity activity = this.activity;
        {
            // Registration is sent only when n equals RESULT_OK and o carries a "verification"
            // extra equal to "success". Any other result does nothing.
            if (resultObj.n == Activity.RESULT_OK && (resultObj.o != null && (resultObj.o).hasExtra("verification") && (resultObj.o).getStringExtra("verification").equals("success"))) {
                activity.sendRegistration();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
        RegisterActivity activity = this.activity;
        {
            error.printStackTrace();
            // The loader must be non-null by the time the request fails, because this path
            // dismisses it without checking.
            activity.loader.dismiss();
            Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String response) {
        RegisterActivity activity = this.activity;
        {
            activity.loader.dismiss();
            try {
                JSONObject jsonResult = new JSONObject(response);
                // The comparison ignores case. getString throws for a missing "success" key, and
                // that lands in the catch below.
                if (jsonResult.getString("success").equalsIgnoreCase("1")) {
                    SharedPreferences.Editor preferences = activity.getSharedPreferences("matka", Context.MODE_PRIVATE).edit();
                    // The stored values come from the form fields, not from the reply, and the
                    // session is the activity's requestId. Every put goes to the same editor, so
                    // each apply writes all changes made so far.
                    preferences.putString("mobile", activity.mobileInput.getText().toString()).apply();
                    preferences.putString("LoginActivity", "true").apply();
                    preferences.putString("name", activity.nameInput.getText().toString()).apply();
                    preferences.putString("email", activity.emailInput.getText().toString()).apply();
                    preferences.putString("session", activity.requestId).apply();
                    preferences.putBoolean("isFirstRun", false).apply();
                    Intent home = new Intent(activity.getApplicationContext(), SplashActivity.class);
                    home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(home);
                    activity.finish();
                    return;
                }
                // A reply without "msg" also throws here and is reported as a server response
                // error.
                Toast.makeText(activity.getApplicationContext(), jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.loader.dismiss();
                Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

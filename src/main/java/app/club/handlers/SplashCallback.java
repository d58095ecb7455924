/*
 * Processes the splash screen's startup config call and its notification topic subscriptions. A
 * successful response copies each data_key and data pair into the matka preferences and refreshes
 * SupportLinks. It then either opens the next screen or starts subscribing to the all and result
 * topics, with each completion chaining the next step. Network or JSON errors open the fallback
 * screen instead.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalio.gurujiclub.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.club.config.SupportLinks;

/**
 * Handles the network result (onResponse), the network error (onErrorResponse) and task completion
 * (onComplete). mode only matters in onComplete.
 */
public final class SplashCallback implements Response.Listener<String>, Response.ErrorListener, OnCompleteListener {

    public final SplashActivity activity;
    public final int mode;

    public SplashCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        SplashActivity activity = this.activity;

        // Any Volley error, including a timeout, shows the connection message and takes the
        // fallback path.
        volleyError.printStackTrace();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        activity.openNextScreenFallback();
    }

    @Override
    public void onResponse(String response) {
        SplashActivity activity = this.activity;

        try {
            JSONObject jsonObject = new JSONObject(response);
            SharedPreferences.Editor editor = activity.getSharedPreferences("matka", 0).edit();
            if (jsonObject.has("data")) {
                JSONArray array = jsonObject.getJSONArray("data");

                // If an entry fails to parse, the exception skips apply, so none of the values
                // gathered in this loop are saved.
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject data = array.getJSONObject(i);
                    String key = data.optString("data_key", null);
                    String value = data.optString("data", null);
                    editor.putString(key, value);
                }

                editor.apply();
                // Runs only when data was present and after apply, which updates the in-memory
                // preferences at once, so the refresh sees the new values.
                SupportLinks.refreshLinks(activity.getApplicationContext());
            }

            String subAll = activity.prefs.getString("all", null);
            String subRes = activity.prefs.getString("result", null);

            // Both flags present means both steps already ran. Otherwise the "all" step runs, then
            // "result", chained through onComplete with mode 2 then 3.
            if (subAll != null && subRes != null) {
                activity.openNextScreen();
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new SplashCallback(activity, 2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.openNextScreenFallback();
        }

    }

    @Override
    public void onComplete(Task task) {
        // Runs whether the subscription succeeded or failed, since task is not inspected, so the
        // flag is stored either way.
        switch (mode) {
            case 2: {
                activity.prefs.edit().putString("all", "1").apply();
                FirebaseMessaging.getInstance().subscribeToTopic("result").addOnCompleteListener(new SplashCallback(activity, 3));
                break;
            }
            default: {
                activity.prefs.edit().putString("result", "1").apply();
                // Mode 3, or any value other than 2, marks the result step as done and moves on to
                // the next screen.
                activity.openNextScreen();
            }
        }
    }
}

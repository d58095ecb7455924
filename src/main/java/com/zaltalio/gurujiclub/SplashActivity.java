/*
 * Acts as the launch screen. It posts one request to the config endpoint, with SplashCallback
 * instances at indices 0 and 1 handling success and error. openNextScreen and
 * openNextScreenFallback send the user to login or to the main screen by the same rule: whether a
 * non-empty mobile number is stored in the "matka" preferences. Both finish this activity, and
 * both need prefs, which onCreate sets.
 */
package com.zaltalio.gurujiclub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.club.handlers.BaseActivity;
import app.club.handlers.SplashCallback;


public class SplashActivity extends BaseActivity {
    public SharedPreferences prefs;
    public String configUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        String baseUrl = "https://api.example/apiconnect/";
        String configEndpoint = getString(R.string.getconfig);
        configUrl = baseUrl + configEndpoint;

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Method 1 is Volley's POST.
        StringRequest splashRequest = new StringRequest(

                1,
                configUrl,
                new SplashCallback(this, 0),

                new SplashCallback(this, 1)
        );

        // set retry policy
        splashRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        // Nothing in onCreate leaves the splash layout; navigation happens only through the two
        // methods below.
        requestQueue.add(splashRequest);


    }



    public final void openNextScreen() {
        String mobile = prefs.getString("mobile", null);
        // An empty string counts the same as no value, so both send the user to login.
        if (mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK is needed because the intent is started from the application context;
            // CLEAR_TOP removes any copies of the target above it in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing keeps the splash out of the back stack.
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
    public final void openNextScreenFallback() {
        // Same rule and targets as openNextScreen, offered as a separate entry point.
        String mobile = prefs.getString("mobile", null);
        if (mobile == null || mobile.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

}

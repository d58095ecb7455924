package com.zaltalio.gurujiclub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bumptech.glide.c_2;

import app.club.handlers.BaseActivity;
import app.club.handlers.SplashCallback;

import y1.e_2;
import y1.j_2;

import z1.f;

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

        j_2 requestQueue = c_2.m(getApplicationContext());

        f splashRequest = new f(

                1,
                configUrl,
                new SplashCallback(this, 0),

                new SplashCallback(this, 1)
        );

        // set retry policy
        splashRequest.x = new e_2(0, 1.0f);

        requestQueue.a(splashRequest);


    }



    public final void openNextScreen() {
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
    public final void openNextScreenFallback() {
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

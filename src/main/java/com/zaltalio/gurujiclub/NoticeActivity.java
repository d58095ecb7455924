/*
 * Shows a text page fetched from the server. onCreate opens a loading dialog, then sends a POST to
 * the content endpoint, with one NoticeResponseListener instance for success and another for
 * errors.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;

import app.club.handlers.PageRequest;
import app.club.handlers.BaseActivity;
import app.club.handlers.NoticeResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoNormal;


public class NoticeActivity extends BaseActivity {
    public RequestQueue requestQueue;
    public LatoNormal contentText;
    public LoadingDialog loader;
    public static final int defaultCode = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        contentText = findViewById(R.id.text);
        // LinkMovementMethod makes links in the fetched text tappable.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        loader = new LoadingDialog(1, this);
        requestQueue =  Volley.newRequestQueue(getApplicationContext());
        findViewById(R.id.back).setOnClickListener(new BackClickListener(9, this));
        loader.show();

        String URL = "https://api-host.example/apiconnect/"+getString(R.string.content);
        // Method 1 is Volley's POST; the trailing 2 is passed to PageRequest unchanged.
        StringRequest stringRequest = new PageRequest(1, URL, new NoticeResponseListener(this), new NoticeResponseListener(this),2);
        // A 0 ms initial timeout with backoff multiplier 1.0, keeping Volley's default retry
        // count.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(stringRequest);
    }

}

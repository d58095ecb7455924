/*
 * Shows game payout rates. onCreate binds the seven rate views, shows a loading dialog and posts
 * to rateUrl on a new Volley queue. Separate RateResponseListener instances, each holding this
 * activity, receive the answer and the error.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;

import app.club.handlers.BaseActivity;
import app.club.handlers.PageRequest;
import app.club.handlers.RateResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoNormal;


public class GameRateActivity extends BaseActivity{

    public LoadingDialog progressDialog;
    /**
     * These fields are public, and the response listeners receive this activity.
     */
    public LatoNormal singleRate, doubleRate, singlePattiRate, doublePattiRate, tripePattiRate, halfSangamRate, fullSangamRate;

    public String rateUrl;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_rate);

        LatoNormal textView = findViewById(R.id.text);
        singleRate =  findViewById(R.id.single);
        doubleRate =  findViewById(R.id.doublegame);
        singlePattiRate =  findViewById(R.id.singlepatti);
        doublePattiRate =  findViewById(R.id.doublepatti);
        tripePattiRate =  findViewById(R.id.tripepatti);
        halfSangamRate =  findViewById(R.id.halfsangam);
        fullSangamRate =  findViewById(R.id.fullsangam);

        rateUrl = "https://club.example/apiconnect/" + getString(R.string.rate);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(7, this));
        progressDialog = new LoadingDialog(1,this);
        progressDialog.show();

        // Creates a new queue on each onCreate instead of using the shared AppController queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());


        // Method 1 is POST. The last argument, 0, is PageRequest's mode; HowToPlay passes 1.
        StringRequest request = new PageRequest(1, rateUrl, new RateResponseListener(this), new RateResponseListener(this), 0);
        // Initial timeout 0 ms, multiplier 1.0, and Volley's default retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(request);

    }
}

/*
 * Loads a history list from the server. onCreate binds the list and the empty-state image, and
 * builds the endpoint from the base API address plus a string resource. It then shows a loading
 * dialog and queues one FormRequest whose success and error callbacks are both
 * WinHistoryResponseListener instances tied to this activity.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import handlers.AppController;
import handlers.WinHistoryResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
public class WinHistoryActivity extends BaseActivity {
public LoadingDialog loadingDialog;
    public String ledgerUrl;
    public RecyclerView recyclerView;
    public ImageView noDataImage;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.zaltalio.gurujiclub.R.layout.activity_ledger);
        this.recyclerView = (RecyclerView) findViewById(com.zaltalio.gurujiclub.R.id.recyclerview);
        this.noDataImage = (ImageView) findViewById(com.zaltalio.gurujiclub.R.id.no_data_image);
        this.ledgerUrl = "https://api.example/apiconnect/" + getString(com.zaltalio.gurujiclub.R.string.ledger);
        findViewById(com.zaltalio.gurujiclub.R.id.back).setOnClickListener(new BackClickListener(19, this));
        LoadingDialog loadingDialog2 = new LoadingDialog(1, this);
        // Kept in a field as well as shown, so the dialog stays reachable through this activity
        // after onCreate returns.
        this.loadingDialog = loadingDialog2;
        loadingDialog2.show();
        // The app-wide AppController queue, so each opening adds no queue of its own.
        RequestQueue requestQueue = AppController.getInstance(getApplicationContext()).requestQueue;
        FormRequest formRequest = new FormRequest(this, this.ledgerUrl, new WinHistoryResponseListener(this), new WinHistoryResponseListener(this), 6);
        // Initial timeout 0 with Volley's single default retry; the backoff multiplier of 1.0
        // keeps the retry's timeout at 0 + 0 × 1.0 = 0.
        formRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(formRequest);
    }
}

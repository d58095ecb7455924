/*
 * Loads the user's transactions. onCreate builds the transaction URL, shows a loading dialog and
 * queues a FormRequest whose success and error both go to TransactionResponseListener instances
 * that hold this activity. recyclerView is bound here but gets no adapter in this class; its
 * content comes from outside onCreate.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.TransactionResponseListener;


public class TransactionActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public LoadingDialog loader;
    public String transactionUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        this.recyclerView = findViewById(R.id.recyclerview);
        String baseUrl = "https://api.example/apiconnect/";
        String transactionEndpoint = getString(R.string.transaction);
        transactionUrl = baseUrl + transactionEndpoint;

        View back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(16, this));

        // Shown before the request is queued and kept in the public loader field.
        loader = new LoadingDialog(1, this);
        // show loading dialog
        loader.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The trailing 5 is passed through to FormRequest, as RegisterActivity passes 4 for its
        // request.
        FormRequest request = new FormRequest(this, transactionUrl, new TransactionResponseListener(this), new TransactionResponseListener(this), 5);
        // set retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(request);
    }
}

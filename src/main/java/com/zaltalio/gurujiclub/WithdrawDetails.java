/*
 * Shows a form of payout details. onCreate binds the account, email, mobile, phonepe, gpay and
 * paytm fields, and routes back and submit taps to WithdrawDetailsClickListener codes 0 and 1.
 * onResume shows the loading dialog and queues a BankDetailsRequest whose success and error go to
 * BankDetailsResponseListener codes 0 and 1. As a result, the saved details are fetched again each
 * time the screen becomes visible.
 */
package com.zaltalio.gurujiclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import app.club.handlers.BankDetailsRequest;
import app.club.handlers.BankDetailsResponseListener;
import app.club.handlers.BaseActivity;
import handlers.AppController;
import handlers.WithdrawDetailsClickListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class WithdrawDetails extends BaseActivity {
public LoadingDialog progressDialog;
    public SharedPreferences prefs;
    public CardView backButton;
    public EditText accountNumberField;
    public EditText emailField;
    public EditText gpayField;
    public EditText mobileField;
    public EditText paytmField;
    public EditText phonepeField;
    public LatoBold submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltalio.gurujiclub.R.layout.activity_withdraw_details);

        // prefs
        prefs = getSharedPreferences("matka", MODE_PRIVATE);

        // find views (use layout ids)
        backButton = (CardView) findViewById(R.id.back);
        accountNumberField = (EditText) findViewById(R.id.acno);
        emailField = (EditText) findViewById(R.id.email);
        mobileField = (EditText) findViewById(R.id.mobile);
        phonepeField = (EditText) findViewById(R.id.phonepe);
        gpayField = (EditText) findViewById(R.id.gpay);
        paytmField = (EditText) findViewById(R.id.paytm);
        submitButton = (com.zaltalio.gurujiclub.Utility.LatoBold) findViewById(R.id.submit);

        // wire click listeners
        backButton.setOnClickListener(new WithdrawDetailsClickListener(this, 0));
        submitButton.setOnClickListener(new WithdrawDetailsClickListener(this,1));

        }

    @Override
    public final void onResume() {
        super.onResume();

        // show dialog while loading; a resume during a load shows the same dialog again
        if (progressDialog == null) progressDialog = new LoadingDialog(1, WithdrawDetails.this);
        progressDialog.show();

        // The shared AppController queue used by the other withdraw screens, so each resume adds
        // no queue of its own.
        RequestQueue queue = AppController.getInstance(this.getApplicationContext()).requestQueue;

        // The byte literal picks the BankDetailsRequest constructor that takes a byte as its last
        // argument. What that value means is decided inside that class.
        StringRequest request = new BankDetailsRequest(
                this,
                new BankDetailsResponseListener(this, 0),
                new BankDetailsResponseListener(this, 1),
                (byte) 0
        );

        // Initial timeout 0 with Volley's single default retry; a multiplier of 1.0 leaves the
        // retry at 0 + 0 × 1.0 = 0.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        queue.add(request);

        }

}

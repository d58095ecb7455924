/*
 * Shows a payment QR screen. onCreate binds the views, builds the endpoint URL from a fixed base
 * plus a string resource, and queues one GET request. Both the success and the error result of
 * that request go to QrImageResponseListener instances that hold this activity. The public view
 * fields and apiUrl stay reachable by those listeners and by the QrCodeClickListener instances on
 * the back, share and submit controls, which get indices 0, 1 and 2.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import app.club.handlers.BaseActivity;
import app.club.handlers.QrCodeClickListener;
import app.club.handlers.QrImageResponseListener;


public class QrCodeActivity extends BaseActivity {

    public EditText amountInput;
    public EditText txnIdInput;
    public Button shareButton;
    public Button submitButton;
    public ImageView qrImageView;
    public static final int UNUSED_FLAG = 0;
    public LatoBold qrNameText;
    public String apiUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        shareButton = findViewById(R.id.share);
        qrImageView = findViewById(R.id.qrImage);
        qrNameText = findViewById(R.id.qrName);

        amountInput = findViewById(R.id.amountInput);
        txnIdInput = findViewById(R.id.txnIdInput);
        submitButton = findViewById(R.id.submitPayment);

        String base = "https://api.example/apiconnect/";
        String endpoint = getString(R.string.qrcode);
        apiUrl = base + endpoint;

        RequestQueue queue = Volley.newRequestQueue(this);

        // Method 0 is Volley's GET; the success and error slots each get their own
        // QrImageResponseListener instance.
        StringRequest qrRequest = new StringRequest(
                0,  // HTTP Method
                apiUrl,                                    // URL
                new QrImageResponseListener(this),     // Success listener
                new QrImageResponseListener(this));    // Error listener


        // set retry policy
        qrRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));


        // The request runs asynchronously, so onCreate returns before any response arrives.
        queue.add(qrRequest);

        View back = findViewById(R.id.back);

        back.setOnClickListener(new QrCodeClickListener(this, 0));

        shareButton.setOnClickListener(new QrCodeClickListener(this, 1));

        submitButton.setOnClickListener(new QrCodeClickListener(this, 2));

    }


}

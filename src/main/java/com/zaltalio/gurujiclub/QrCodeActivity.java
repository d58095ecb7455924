package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import app.club.handlers.BaseActivity;
import app.club.handlers.QrCodeClickListener;
import app.club.handlers.QrImageResponseListener;

import y1.e_2;
import y1.j_2;

import z1.f;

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

        j_2 queue = c_2.m(this);

        f qrRequest = new f(
                0,  // HTTP Method
                apiUrl,                                    // URL
                new QrImageResponseListener(this),     // Success listener
                new QrImageResponseListener(this));    // Error listener


        // set retry policy
        qrRequest.x = new e_2(0, 1.0f);


        queue.a(qrRequest);

        View back = findViewById(R.id.back);

        back.setOnClickListener(new QrCodeClickListener(this, 0));

        shareButton.setOnClickListener(new QrCodeClickListener(this, 1));

        submitButton.setOnClickListener(new QrCodeClickListener(this, 2));

    }


}

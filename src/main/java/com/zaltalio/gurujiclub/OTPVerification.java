/*
 * Verifies a phone number with a six digit code typed into six separate boxes. onCreate stores the
 * mobile number from the intent, draws a random code and attaches a text watcher to each box. It
 * then sends the first request through sendOtpRequest, and the verify and resend buttons get their
 * own listeners. getEnteredOtp joins what the boxes hold.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.club.handlers.OtpClickListener;
import app.club.handlers.SendOtpResponseListener;
import app.club.handlers.OtpTextWatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;

import java.security.SecureRandom;
import java.util.Random;


public class OTPVerification extends BaseActivity {
    public EditText otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6;
    public TextView verifyButton, resendButton;
    /**
     * Holds this activity so the listeners and requests built in sendOtpRequest receive it.
     */
    public OTPVerification activity;
    /**
     * mobile becomes null if the intent lacks the extra, since getStringExtra replaces the ""
     * default.
     */
    public String mobile = "", otp = "";
    public LoadingDialog loader;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        activity = this;
        otpInput1 = (EditText) findViewById(R.id.otp1);
        otpInput2 = (EditText) findViewById(R.id.otp2);
        otpInput3 = (EditText) findViewById(R.id.otp3);
        otpInput4 = (EditText) findViewById(R.id.otp4);
        otpInput5 = (EditText) findViewById(R.id.otp5);
        otpInput6 = (EditText) findViewById(R.id.otp6);
        verifyButton = findViewById(R.id.verify);
        resendButton = findViewById(R.id.resend_button);
        mobile = getIntent().getStringExtra("mobile");
        Random rnd = new SecureRandom();
        // nextInt(1000000) gives 0 to 999999, and %06d pads with leading zeros, e.g. 4821 becomes
        // "004821", so the code always has six digits.
        otp = String.format("%06d", rnd.nextInt(1000000));
        // Each box gets its own watcher with code 1 and a reference to that box.
        otpInput1.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput1));
        otpInput2.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput2));
        otpInput3.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput3));
        otpInput4.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput4));
        otpInput5.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput5));
        otpInput6.addTextChangedListener(new OtpTextWatcher(this, 1, otpInput6));
        sendOtpRequest();
        verifyButton.setOnClickListener(new BackClickListener(12, this));

        // The resend listener receives the same SecureRandom, so later codes come from the same
        // generator.
        resendButton.setOnClickListener(new OtpClickListener(this, 0, rnd));
    }

    /**
     * Each call opens a new loading dialog, replacing the loader field, and a new request queue;
     * the same SendOtpResponseListener type handles success and errors.
     */
    public final void sendOtpRequest(){
        loader = new LoadingDialog(1, this);
        loader.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new FormRequest(activity, new SendOtpResponseListener(activity), new SendOtpResponseListener(activity));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));

        queue.add(stringRequest);
    }

    public final String getEnteredOtp() {
        // Joins the six boxes in order; empty boxes add nothing, so the result is shorter than six
        // characters until every box is filled.
        return otpInput1.getText().toString() +
                otpInput2.getText().toString() +
                otpInput3.getText().toString() +
                otpInput4.getText().toString() +
                otpInput5.getText().toString() +
                otpInput6.getText().toString();
    }

}

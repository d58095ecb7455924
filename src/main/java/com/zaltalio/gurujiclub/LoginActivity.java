/*
 * Signs a user in with either mobile and password or mobile and a one-time code, chosen by the
 * stored "otp_verification" flag. onCreate sets up the views for that mode, wires the buttons to
 * LoginClickListener codes 0 to 4 and attaches a SearchTextWatcher to the OTP box. sendOtp and
 * verifyOtp each show a new loading dialog and send one request on a fresh Volley queue. otpMode,
 * set true only in showOtpInput, tells the two steps apart. errorMessage, randomToken and truncate
 * are static helpers that need no instance.
 */
package com.zaltalio.gurujiclub;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.club.autofill.AutofillHelper;
import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.club.handlers.LoginClickListener;
import app.club.handlers.LoginResponseListener;
import app.club.handlers.ApiRequest;
import app.club.handlers.OtpResendTimer;
import app.club.handlers.OtpResponseListener;
import app.club.handlers.SearchTextWatcher;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;


public class LoginActivity extends BaseActivity{

    public EditText mobileField, otpField;
    public EditText passwordField;
    public TextView forgetPassText;

    public String sessionToken;
    public static final int ZERO = 0;
    public TextView resendButton;
    public TextView submitButton;
    public LoadingDialog progressDialog;

    /**
     * Overwritten in onCreate from preferences, so this default only holds before onCreate runs.
     */
    public boolean otpEnabled = true; // default ON

    public boolean otpMode = false;   // false = normal login; true = OTP verify


    /**
     * Never returns null. A null e gives "Unknown error (null)". When e.networkResponse is set, the result
     * is "HTTP ", its statusCode, " - ", and its data bytes decoded as UTF-8. Otherwise it uses the cause's
     * toString, and if there is no cause, e itself.
     */
    public static String errorMessage(VolleyError e){
        if (e == null) return "Unknown error (null)";
        StringBuilder sb = new StringBuilder();
        NetworkResponse nr = e.networkResponse;
        if (nr != null){
            sb.append("HTTP ").append(nr.statusCode).append(" - ")
                    .append(new String(nr.data, StandardCharsets.UTF_8));
        } else if (e.getCause() != null){
            sb.append(e.getCause().toString());
        } else {
            sb.append(String.valueOf(e));
        }
        return sb.toString();
    }

    /**
     * 30 characters from a 36-character lowercase alphanumeric alphabet, with a new SecureRandom
     * on each call, so each call returns a new value.
     */
    public static String randomToken(){
        String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
        Random r = new SecureRandom();
        StringBuilder sb = new StringBuilder(30);
        for(int i=0;i<30;i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }

    /**
     * Caps text at 140 characters plus "...": a 200-character string becomes 143 characters, a
     * string of 140 or fewer is returned unchanged, and null becomes empty.
     */
    public static String truncate(String s){
        if (s == null) return "";
        return s.length() > 140 ? s.substring(0, 140) + "..." : s;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mobileField = findViewById(R.id.mobile);
        otpField = findViewById(R.id.otp);

        // setAutofillHints exists from API 26 (O); older devices skip both the hint and the
        // helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            otpField.setAutofillHints("smsOTP");
            AutofillHelper.apply(otpField);
        }

        passwordField = findViewById(R.id.password);

        resendButton = findViewById(R.id.resend_button);
        submitButton = findViewById(R.id.submit);
        TextView forgotButton = findViewById(R.id.forgot);
        forgetPassText = findViewById(R.id.forgetpass);

        // Read from SharedPreferences (fallback false).
        otpEnabled = "1".equals(getSharedPreferences("matka", MODE_PRIVATE).getString("otp_verification","0"));

        // Only the exact string "1" turns OTP login on, and a missing key reads as "0". OTP mode
        // shows just the mobile field and a SEND OTP button; password mode adds the password field
        // and the forget-password text and labels the button LOGIN. In both modes the OTP box and
        // the resend button start hidden.
        if (otpEnabled){
            passwordField.setVisibility(View.GONE);
            forgetPassText.setVisibility(View.GONE);
            otpField.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            submitButton.setText("SEND OTP");
        } else {
            passwordField.setVisibility(View.VISIBLE);
            forgetPassText.setVisibility(View.VISIBLE);
            otpField.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
            submitButton.setText("LOGIN");
        }

        // Submit always starts at its first step, whichever mode is on.
        otpMode = false;
        forgotButton.setOnClickListener(new LoginClickListener(this, 0));
        forgetPassText.setOnClickListener(new LoginClickListener(this, 1));

        resendButton.setVisibility(View.GONE);
        // Codes: 0 for forgot, 1 for the forget-password text, 2 for submit, 3 for resend, 4 for
        // create.
        submitButton.setOnClickListener(new LoginClickListener(this, 2));
        resendButton.setOnClickListener(new LoginClickListener(this, 3));
        findViewById(R.id.create).setOnClickListener(new LoginClickListener(this, 4));
        otpField.addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    /** Shows the OTP box, relabels the submit button and starts the resend cooldown. */
    public final void showOtpInput() {
        otpMode = true;

        // Cleared so a code typed in an earlier attempt is not submitted again.
        otpField.setText("");
        otpField.setVisibility(View.VISIBLE);
        otpField.requestFocus();

        resendButton.setVisibility(View.VISIBLE);

        String verifyLabel = "Verify OTP";
        // Falls back to the literal label if the string resource lookup throws.
        try { verifyLabel = getString(R.string.verify_otp); } catch (Exception ignore) {}
        submitButton.setText(verifyLabel);
        submitButton.setTextColor(getResources().getColor(R.color.md_white_1000));
        submitButton.setBackgroundColor(getResources().getColor(R.color.green));

        // Disabled before the timer starts, so resend can't be pressed during the cooldown.
        resendButton.setEnabled(false);
        new OtpResendTimer(this, 0).start();
    }

    /**
     * Posts the mobile number through FormRequest; OtpResponseListener code 0 takes the answer and
     * code 1 the error. Each call creates its own dialog and queue and replaces the progressDialog
     * reference.
     */
    public final void sendOtp(String mobile) {
        progressDialog = new LoadingDialog(1,this);
        progressDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new FormRequest(
                new OtpResponseListener(this, 0),
                new OtpResponseListener(this, 1),
                mobile
        );
        // Initial timeout 15000 ms, default retries, multiplier 1.0, so a retry waits 15000 +
        // 15000 = 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(stringRequest);
    }

    /** Sends the OTP verification request. */
    public final void verifyOtp(String mobile, String otp, String token) {
        progressDialog = new LoadingDialog(1,this);
        progressDialog.show();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Success goes to LoginResponseListener, which also receives the token; errors go to
        // OtpResponseListener code 2.
        StringRequest stringRequest = new ApiRequest(
                new LoginResponseListener(this,token,0),
                new OtpResponseListener(this, 2),
                mobile, otp, token
        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(stringRequest);
    }
}

/*
 * Shows a mobile-number form built on a shared layout and presents a given password in a dialog.
 * onCreate hides the layout's password, create and forgot views, relabels submit "Get Password",
 * builds a 30-character randomPassword and wires submit to a BackClickListener with code 6.
 * showPasswordDialog then displays a password with Copy, Login and Close actions.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.club.handlers.BaseActivity;
import app.club.handlers.DialogDismissListener;
import app.club.handlers.LanguageSelectListener;
import app.club.handlers.RechargeClickListener;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.datepicker.BackClickListener;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import dialogs.AlertBuilder;
import dialogs.AlertParams;

import java.security.SecureRandom;
import java.util.Random;

public class ForgetPasswordActivity extends BaseActivity{
    public LatoBold submitButton;
    public EditText mobileField;
    public String forgotUrl;

    public LoadingDialog progressDialog;

    public String randomPassword = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mobileField = findViewById(R.id.mobile);
        submitButton = findViewById(R.id.submit);
        // Password/Resend/Create/Forgot not needed here: reuse existing views
        View passField = findViewById(R.id.password);
        // findViewById returns null when the layout lacks that id, so each change is skipped
        // instead of crashing.
        if (passField != null) passField.setVisibility(View.GONE);
        TextView resetOrPass = (TextView) submitButton;
        if (resetOrPass != null) resetOrPass.setText("Get Password");
        View resend = findViewById(R.id.create);
        if (resend != null) resend.setVisibility(View.GONE);
        View forgot = findViewById(R.id.forgot);
        if (forgot != null) forgot.setVisibility(View.GONE);

        forgotUrl = "https://club.example/apiconnect/" + getString(R.string.forgot_password);

        // generate random password
        String characters = "0123456789qwertyuiopasdfghjklzxcvbnm";
        // 30 draws from a 36-character alphabet of digits and lowercase letters using
        // SecureRandom; it is made once per onCreate, so a recreated screen gets a new value.
        int length = 30;
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(characters.charAt(random.nextInt(characters.length())));
        randomPassword = sb.toString();

        submitButton.setOnClickListener(new BackClickListener(6, this));
    }


    /**
     * The dialog is cancelable. Copy hands pass to a LanguageSelectListener (code 0), Login uses a
     * RechargeClickListener with code 3, and Close uses a DialogDismissListener with code 4.
     */
    public final void showPasswordDialog(final String pass) {
        AlertBuilder builder = new AlertBuilder(this);
        AlertParams params = builder.params;
        params.title = "Your Password";
        // String.concat throws on a null argument, so pass must not be null.
        params.message = "Password: ".concat(pass);
        params.cancelable = true;
        params.positiveText = "Copy";
        params.positiveListener = new LanguageSelectListener(this,pass, 0);
        params.neutralText = "Login";
        params.neutralListener = new RechargeClickListener(this,3);
        builder.setNegativeButton("Close", new DialogDismissListener(4));
        builder.show();
    }

}

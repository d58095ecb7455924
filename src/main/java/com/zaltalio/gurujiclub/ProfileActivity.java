/*
 * Shows the user's name, email and mobile from the "matka" preferences for editing, with separate
 * submit buttons for profile details and password. The back button and both submits share
 * ProfileClickListener, told apart by codes 0, 1 and 2. The profile and password endpoint URLs are
 * built here and kept in fields.
 */
package com.zaltalio.gurujiclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import app.club.handlers.BaseActivity;
import app.club.handlers.ProfileClickListener;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.Utility.LatoBold;

public class ProfileActivity extends BaseActivity {
    public EditText nameInput, emailInput, mobileInput, passwordInput, confirmInput;
    public LatoBold submitButton, submitPasswordButton;
    public SharedPreferences prefs;
    public LoadingDialog loader;
    public String profileUrl, passwordUrl;
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        mobileInput = (EditText) findViewById(R.id.mobile);
        submitButton = (LatoBold) findViewById(R.id.submit);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmInput = (EditText) findViewById(R.id.confirm);
        submitPasswordButton = (LatoBold) findViewById(R.id.submit2);

        // Both endpoints share the base address and differ only by string resource.
        profileUrl = "https://api-host.example/apiconnect/"+getString(R.string.profile);
        passwordUrl = "https://api-host.example/apiconnect/"+getString(R.string.password);

        findViewById(R.id.back).setOnClickListener(new ProfileClickListener(this, 0));
        prefs = getSharedPreferences("matka", Context.MODE_PRIVATE);
        // A missing key yields null, which shows as an empty field.
        nameInput.setText(prefs.getString("name", null));
        emailInput.setText(prefs.getString("email", null));
        mobileInput.setText(prefs.getString("mobile", null));
        submitButton.setOnClickListener(new ProfileClickListener(this, 1));
        submitPasswordButton.setOnClickListener(new ProfileClickListener(this, 2));

    }


}

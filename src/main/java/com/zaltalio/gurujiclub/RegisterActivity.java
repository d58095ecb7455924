/*
 * Runs the sign-up screen. onCreate binds the form fields and registers an activity-result
 * launcher taking a String array, whose result goes to RegisterCallbacks. It also builds
 * registerUrl, draws a 30-character random requestId and wires five controls to
 * RegisterClickListener with indices 0 through 4. sendRegistration is the second step and is not
 * called inside this class; it shows a loading dialog and queues a FormRequest to registerUrl
 * whose success and error also go to RegisterCallbacks.
 */
package com.zaltalio.gurujiclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.d0_2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import java.util.Random;

import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.club.handlers.RegisterCallbacks;
import app.club.handlers.RegisterClickListener;


public class RegisterActivity extends BaseActivity {
    public EditText mobileInput, nameInput,emailInput,passwordInput, refCodeInput;
    public LatoBold submitButton,loginButton;
    /**
     * Empty only until onCreate replaces it with the random id.
     */
    public String requestId = "";
    public LoadingDialog loader;
    public TextView forgotText, supportText;

    public String registerUrl;
    public static final int UNUSED_FLAG = 0;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mobileInput = findViewById(R.id.mobile);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        submitButton = findViewById(R.id.submit);
        loginButton = findViewById(R.id.loginUser);
        forgotText = findViewById(R.id.forgot);
        refCodeInput = findViewById(R.id.refcode);
        supportText = findViewById(R.id.callsupport);

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is registered here during creation.
        permissionLauncher = registerForActivityResult(
                new d0_2(2),
                new RegisterCallbacks(this)
        );

        String registerBase = "https://api.example/apiconnect/";
        String registerEndpoint = getString(R.string.register);
        registerUrl = registerBase + registerEndpoint;

        // Each onCreate, including a re-creation after rotation, draws a new id.
        Random random = new Random();
        // 36 symbols, ten digits then 26 lowercase letters; e.g. nextInt(36) returning 10 picks
        // 'q'.
        String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
        StringBuilder stringBuilder = new StringBuilder(30);

        for ( int i =0 ; i < 30; i++) {
            stringBuilder.append(chars.charAt(random.nextInt(chars.length())));
        }

        requestId = stringBuilder.toString();

        View back = findViewById(R.id.back);

        back.setOnClickListener(new RegisterClickListener(this, 0));


        forgotText.setOnClickListener(new RegisterClickListener(this, 1));

        SharedPreferences preferences = getSharedPreferences("matka", Context.MODE_PRIVATE);
        String whatsapp = preferences.getString("whatsapp", null);

        // With no stored number, string concatenation turns null into text and the label reads
        // "(+91)-null".
        supportText.setText("(+91)-" + whatsapp);


        supportText.setOnClickListener(new RegisterClickListener(this, 2));

        submitButton.setOnClickListener(new RegisterClickListener(this, 3));

        loginButton.setOnClickListener(new RegisterClickListener(this, 4));


    }




    public final void sendRegistration() {
        // Each call makes a new dialog, kept in the public loader field, and a new request queue.
        loader = new LoadingDialog(1, this);
        // show loading dialog
        loader.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The trailing 4 is passed through to FormRequest along with this activity and the URL.
        FormRequest request = new FormRequest(this, registerUrl, new RegisterCallbacks(this), new RegisterCallbacks(this), 4);
        // set retry policy
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        requestQueue.add(request);
    }

}

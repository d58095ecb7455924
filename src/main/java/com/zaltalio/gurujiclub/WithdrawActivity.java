/*
 * Runs the withdrawal form. onCreate binds the form and settings views, fills a four-entry payout
 * mode spinner, attaches a single-column list over five item lists, shows the stored wallet value,
 * and queues requests for saved bank details and withdrawal settings. Replies go to
 * WithdrawCallback instances built with this activity and codes 1 to 6, and taps go to
 * WithdrawClickListener codes 0 to 2. onResume requests the settings and bank details again on
 * every return. Static helpers read and format field text, and selectMode shows one payout input
 * for each of the four modes.
 */
package com.zaltalio.gurujiclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.Utility.LatoBold;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import tasks.FocusRunnable;

import listeners.ModeSelectedListener;

import handlers.AppController;
import app.club.handlers.BaseActivity;
import handlers.ConfigRequest;
import handlers.WithdrawCallback;
import handlers.WithdrawClickListener;

import adapters.ModeSpinnerAdapter;
import adapters.WithdrawAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class WithdrawActivity extends BaseActivity {
public EditText amountField;
    public EditText accountNumberField;
    public RequestQueue requestQueue;
    public View bankDetailsView;
    public RecyclerView recyclerView;
    public LatoBold submitButton;

    /**
     * Built once in onCreate over the five final lists below. Because those fields are final, the
     * activity's references never change, so they stay the same list objects the adapter was
     * given.
     */
    public WithdrawAdapter adapter;

    // Data lists the adapter uses
    public final ArrayList pendingItems = new ArrayList<>();
    public final ArrayList approvedItems = new ArrayList<>();
    public final ArrayList rejectedItems = new ArrayList<>();
    public final ArrayList bankItems = new ArrayList<>();
    public final ArrayList otherItems = new ArrayList<>();

    // Network URLs
    public String bankDetailsUrl;
    public String configUrl;
    public String withdrawRequestUrl;

    // Shared preferences
    public SharedPreferences prefs;

    // UI fields from layout
    public EditText holderNameField;
    public EditText paytmField, phonepeField, gpayField;
    public EditText ifscField;
    public LinearLayout whatsappLayout;
    public Spinner modeSpinner;
    public TextView closeTimeText;
    public TextView minimumWithdrawText;
    public TextView withdrawMsgText;

    public LatoBold walletText;
    public TextView openTimeText;

    // progress dialog shown while loading
    public LoadingDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltalio.gurujiclub.R.layout.activity_withdraw);

        // init prefs and volley queue
        prefs = getSharedPreferences("matka", MODE_PRIVATE);
        requestQueue = AppController.getInstance(getApplicationContext()).requestQueue;

        // resource endpoints
        getString(com.zaltalio.gurujiclub.R.string.withdraw_modes);
        withdrawRequestUrl = "https://api.example/apiconnect/" + getString(com.zaltalio.gurujiclub.R.string.withdraw_request);
        bankDetailsUrl = "https://api.example/apiconnect/" + getString(com.zaltalio.gurujiclub.R.string.get_bank_details);
        configUrl = "https://api.example/apiconnect/" + getString(com.zaltalio.gurujiclub.R.string.getconfig);

        // bind views
        amountField = (EditText) findViewById(R.id.amount);
        walletText = (com.zaltalio.gurujiclub.Utility.LatoBold) findViewById(R.id.wallet);
        modeSpinner = (Spinner) findViewById(R.id.mode);
        paytmField = (EditText) findViewById(R.id.paytm);
        phonepeField = (EditText) findViewById(R.id.phonepe);
        gpayField = (EditText) findViewById(R.id.gpay);
        accountNumberField = (EditText) findViewById(R.id.ac);
        ifscField = (EditText) findViewById(R.id.ifsc);
        holderNameField = (EditText) findViewById(R.id.holder);
        bankDetailsView = (View) findViewById(R.id.bank_details);
        submitButton = (com.zaltalio.gurujiclub.Utility.LatoBold) findViewById(R.id.submit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // config related UI fields
        openTimeText = (TextView) findViewById(R.id.tvOpenTime);
        closeTimeText = (TextView) findViewById(R.id.tvCloseTime);
        whatsappLayout = (LinearLayout) findViewById(R.id.ivWhats);
        withdrawMsgText = (TextView) findViewById(R.id.tvWithdrawMsg);
        minimumWithdrawText = (TextView) findViewById(R.id.tvMinimumWithdraw);

        // default visibility
        showPaytmInput();

        // spinner with icons
        String[] modes = {"Paytm", "PhonePe", "Google Pay", "Bank"};
        // Array positions fix the mode numbers used by selectMode and chooseModeFromInputs: 0
        // Paytm, 1 PhonePe, 2 Google Pay, 3 Bank. The icons must stay in the same order as the
        // labels.
        int[] icons = {R.drawable.paytm, R.drawable.phone_pe, R.drawable.ic_gpay, R.drawable.bank};
        ModeSpinnerAdapter spinnerAdapter = new ModeSpinnerAdapter(this, modes, icons);
        modeSpinner.setAdapter(spinnerAdapter);

        modeSpinner.setOnItemSelectedListener(new ModeSelectedListener(1, this));

        // recycler setup
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // create adapter over the item lists
        adapter = new WithdrawAdapter(pendingItems, approvedItems, rejectedItems, bankItems, otherItems);
        recyclerView.setAdapter(adapter);

        // load wallet amount from prefs
        walletText.setText(prefs.getString("wallet", "0"));

        // request saved bank details
        loadBankDetails();

        // fetch withdraw config (method 1: POST)
        StringRequest configReq = new StringRequest(1, configUrl,
                new WithdrawCallback(this, 5),
                new WithdrawCallback(this, 6)  // error handler
        );
        configReq.setShouldCache(true);
        // The first attempt waits 5000 ms, and Volley's single default retry grows that by the 1.5
        // multiplier to 5000 + 5000 × 1.5 = 12500 ms.
        configReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(configReq);

        loadWithdrawConfig();

        // wire UI events
        findViewById(R.id.back).setOnClickListener(new WithdrawClickListener(this, 0));
        submitButton.setOnClickListener(new WithdrawClickListener(this, 1));
        whatsappLayout.setOnClickListener(new WithdrawClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadWithdrawConfig();
        loadBankDetails();
    }

    // returns the trimmed text of a field, or an empty string if the field is null
    public static String getTextOrEmpty(EditText editText) {
        if (editText == null) return "";
        return editText.getText().toString().trim();
    }

    /**
     * Whitespace-only text counts as empty because the text is trimmed first. A null field also
     * counts as empty, since it yields an empty string.
     */
    public static boolean isFieldEmpty(EditText editText) {
        return TextUtils.isEmpty(getTextOrEmpty(editText));
    }

    // converts "HH:mm" to "hh:mm a", returning the input unchanged if it can't be parsed
    public static String formatTime(String time24) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat out = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            // Parsing is lenient and reads only the leading "HH:mm". So "18:30" becomes "06:30 PM"
            // in an English locale, "18:30:00" gives the same result, and "25:00" rolls over to
            // "01:00 AM". The AM/PM text follows the device locale.
            return out.format(in.parse(time24));
        } catch (ParseException e) {
            e.printStackTrace();
            return time24;
        }
    }

    /**
     * Moves the spinner to position which and shows only that mode's input, hiding the other
     * three. A value outside 0 to 3 leaves input visibility unchanged. Nothing happens while the
     * spinner is still null.
     */
    public final void selectMode(int which) {
        if (modeSpinner != null) {
            modeSpinner.setSelection(which);
            if (which == 0) {
                showPaytmInput();
            } else if (which == 1) {
                phonepeField.setVisibility(View.VISIBLE);
                paytmField.setVisibility(View.GONE);
                gpayField.setVisibility(View.GONE);
                bankDetailsView.setVisibility(View.GONE);
            } else if (which == 2) {
                gpayField.setVisibility(View.VISIBLE);
                paytmField.setVisibility(View.GONE);
                phonepeField.setVisibility(View.GONE);
                bankDetailsView.setVisibility(View.GONE);
            } else if (which == 3) {
                bankDetailsView.setVisibility(View.VISIBLE);
                paytmField.setVisibility(View.GONE);
                phonepeField.setVisibility(View.GONE);
                gpayField.setVisibility(View.GONE);
            }
        }
    }

    // small helper to show error on an EditText and focus it
    public final void showFieldError(EditText editText, String message) {
        if (editText == null) return;
        editText.setError(message);
        editText.requestFocus();

        // Requests focus both normally and as if touched, then posts a FocusRunnable to the field
        // so it runs on the UI thread after the code now running.
        editText.requestFocusFromTouch();
        editText.post(new FocusRunnable(this, 10, editText));
    }

    // shows (lazily creating) or dismisses the progress dialog
    public final void setLoading(boolean show) {
        if (show) {
            // One dialog is created on first use and reused by later calls. Hiding before any show
            // does nothing because the field is still null.
            if (progressDialog == null) progressDialog = new LoadingDialog(1, this);
            progressDialog.show();
        } else {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    // ---------------------------
    // UI helpers
    // ---------------------------
    public final void showPaytmInput() {
        // Same visibility as selectMode(0) but without touching the spinner. This lets onCreate
        // call it before the spinner has an adapter, though the four payout views must already be
        // bound or it throws.
        paytmField.setVisibility(View.VISIBLE);
        phonepeField.setVisibility(View.GONE);
        gpayField.setVisibility(View.GONE);
        bankDetailsView.setVisibility(View.GONE);
    }

    /**
     * Picks the first method with saved data in the fixed order Paytm, PhonePe, Google Pay, then
     * bank, where either ac or ifsc is enough for bank. For example, an empty paytm with a phonepe
     * value selects mode 1 even when bank data exists. All five strings must be non-null, and with
     * none filled it falls back to Paytm.
     */
    public final void chooseModeFromInputs(String paytm, String phonepe, String gpay, String ac, String ifsc) {
        if (!paytm.isEmpty()) {
            selectMode(0); // Paytm
        } else if (!phonepe.isEmpty()) {
            selectMode(1); // PhonePe
        } else if (!gpay.isEmpty()) {
            selectMode(2); // Google Pay
        } else if (!ac.isEmpty() || !ifsc.isEmpty()) {
            selectMode(3); // Bank
        } else {
            selectMode(0); // default
        }
    }

    // ---------------------------
    // Network / data handling
    // ---------------------------

    public final void loadBankDetails() {
        // The dialog is shown before the request is queued, and nothing in this method hides it
        // again.
        setLoading(true);

        StringRequest bankReq = new ConfigRequest(
                this,
                bankDetailsUrl,
                new WithdrawCallback(this, 1),
                new WithdrawCallback(this, 2),
                2
        );
        // The first attempt waits 4000 ms, and the single retry waits 4000 + 4000 × 1.5 = 10000
        // ms. Caching is off, so each call goes to the network rather than reusing a stored reply.
        bankReq.setRetryPolicy(new DefaultRetryPolicy(4000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        bankReq.setShouldCache(false);

        requestQueue.add(bankReq);
    }

    public final void loadWithdrawConfig() {
        // This ConfigRequest constructor takes no URL, so the address is chosen inside
        // ConfigRequest. Success and error go to WithdrawCallback codes 3 and 4.
        StringRequest clientReq = new ConfigRequest(
                this,
                new WithdrawCallback(this, 3),
                new WithdrawCallback(this, 4)  // error handler
        );
        clientReq.setShouldCache(true);
        // The first attempt waits 6000 ms, rising to 6000 + 6000 × 1.5 = 15000 ms on the retry.
        // With caching on, Volley may answer from a stored reply depending on the server's cache
        // headers.
        clientReq.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(clientReq);
    }
}

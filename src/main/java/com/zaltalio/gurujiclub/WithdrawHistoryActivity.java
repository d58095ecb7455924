/*
 * Lists withdrawal history and withdrawal settings. onCreate binds the list, the open and close
 * time texts, the message text and whatsappLayout, and attaches a single-column list over five
 * item lists. It then queues a POST for the settings, answered by WithdrawHistoryResponseListener
 * codes 2 and 3. loadHistory queues the history request, answered by codes 0 and 1, from onCreate
 * and again from onResume. The message text is read from shared preferences once, with a built-in
 * default.
 */
package com.zaltalio.gurujiclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import handlers.AppController;
import app.club.handlers.BaseActivity;
import app.club.handlers.FormRequest;
import app.club.handlers.WithdrawHistoryClickListener;
import app.club.handlers.WithdrawHistoryResponseListener;

import adapters.WithdrawAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class WithdrawHistoryActivity extends BaseActivity {
public TextView closeTimeText;
    public TextView withdrawMsgText;
    public final ArrayList approvedItems = new ArrayList<>();
    public final ArrayList bankItems = new ArrayList<>();
    public String configUrl;

    // UI / state
    public final ArrayList pendingItems = new ArrayList<>();
    public final ArrayList rejectedItems = new ArrayList<>();
    /**
     * Created in onCreate over the five final lists. Those fields never change, so they stay the
     * objects the adapter was built with.
     */
    public WithdrawAdapter adapter;
    public SharedPreferences prefs;
    public RequestQueue requestQueue;
    public static final int DEFAULT_FLAG = 0;

    // UI
    public RecyclerView recyclerView;
    public TextView openTimeText;
    public LinearLayout whatsappLayout;

    public final ArrayList otherItems = new ArrayList<>();

    // helper: convert "HH:mm" to "hh:mm a"
    public static String formatTime(String time24) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat out = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            // Reads only the leading "HH:mm", leniently: "09:05" gives "09:05 AM" in an English
            // locale, and "24:10" rolls to "12:10 AM". On a ParseException, such as for "9.05",
            // the input comes back unchanged.
            return out.format(in.parse(time24));
        } catch (ParseException e) {
            e.printStackTrace();
            return time24;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltalio.gurujiclub.R.layout.activity_withdraw_history);

        prefs = getSharedPreferences("matka", MODE_PRIVATE);
        requestQueue = AppController.getInstance(getApplicationContext()).requestQueue;

        // endpoints
        configUrl = "https://api.example/apiconnect/" + getString(R.string.getconfig);

        // UI bindings
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        openTimeText = (TextView) findViewById(R.id.tvOpenTime);
        closeTimeText = (TextView) findViewById(R.id.tvCloseTime);
        whatsappLayout = (LinearLayout) findViewById(R.id.ivWhats);
        withdrawMsgText = (TextView) findViewById(R.id.tvWithdrawMsg);

        recyclerView.setItemViewCacheSize(10);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new WithdrawAdapter(pendingItems, approvedItems, rejectedItems, bankItems, otherItems);
        recyclerView.setAdapter(adapter);

        // load config via POST (method 1)
        StringRequest configReq = new StringRequest(1, configUrl,
                new WithdrawHistoryResponseListener(this, 2),
                new WithdrawHistoryResponseListener(this, 3)
        );
        configReq.setShouldCache(true);
        // The first attempt waits 5000 ms, and the single retry waits 5000 + 5000 × 1.5 = 12500
        // ms. Cached settings may be delivered when the server's cache headers allow.
        configReq.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(configReq);

        // Load withdraw history
        loadHistory();

        // setup clicks
        findViewById(R.id.back).setOnClickListener(new WithdrawHistoryClickListener(this,0));
        // withdraw message from prefs, with a default
        String savedMsg = getSharedPreferences("matka", MODE_PRIVATE)
                .getString("withdrawmsg", "Withdrawal (\u0928\u093f\u0915\u093e\u0938\u0940) \u0932\u0917\u0947 \u0915\u0947 30\u201340 \u092e\u093f\u0928 \u0915\u0947 \u092d\u0940\u0924\u0930 \u0930\u093e\u0936\u093f \u0906\u092a\u0915\u0947 \u092c\u0948\u0902\u0915 \u0905\u0915\u093e\u0909\u0902\u091f \u092f\u093e UPI \u092e\u0947\u0902 \u091f\u094d\u0930\u093e\u0902\u0938\u092b\u0930 \u0939\u094b \u091c\u093e\u090f\u0917\u0940\u0964");
        // Read only here, so a message stored after the screen opens shows only the next time the
        // activity is created. A stored value replaces the default entirely.
        withdrawMsgText.setText(savedMsg);

        whatsappLayout.setOnClickListener(new WithdrawHistoryClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refresh history each time
        loadHistory();
    }

    /**
     * Uses the FormRequest constructor without a URL, so the address comes from FormRequest
     * itself. The first attempt waits 6000 ms, rising to 15000 ms on the retry, and with caching
     * on a stored reply may be used depending on the server's cache headers.
     */
    public final void loadHistory() {
        StringRequest historyReq = new FormRequest(
                this,
                new WithdrawHistoryResponseListener(this, 0),
                new WithdrawHistoryResponseListener(this, 1)
        );
        historyReq.setShouldCache(true);
        historyReq.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(historyReq);
    }
}

/*
 * Screen for messaging the admin. onCreate wires the back, support, call and send buttons to
 * AdminMessageClickListener modes 0 to 3, then loads the message history. The load shows a fresh
 * blocking LoadingDialog, keeps it in progressDialog and posts a request. Its answer goes to
 * AdminMessageResponseListener mode 0, or to mode 1 on error.
 */
package com.zaltalio.gurujiclub;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.club.handlers.AdminMessageClickListener;
import app.club.handlers.AdminMessageRequest;
import app.club.handlers.AdminMessageResponseListener;
import app.club.handlers.BaseActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;

/** Contact admin: the earlier messages of this mobile, and a box to send a new one. */
public class AdminMessageActivity extends BaseActivity {
    public static final int UNUSED_FLAG = 0;
    public EditText messageInput;
    public RecyclerView messageList;
    public LoadingDialog progressDialog;
    public String requestUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_message);
        messageInput = findViewById(R.id.message);
        messageList = findViewById(R.id.recyclerview);
        // The send endpoint is kept in a field; this class's own methods do not read it.
        requestUrl = "https://club.example/apiconnect/send_message.php";
        findViewById(R.id.back).setOnClickListener(new AdminMessageClickListener(this, 0));
        findViewById(R.id.support).setOnClickListener(new AdminMessageClickListener(this, 1));
        findViewById(R.id.call).setOnClickListener(new AdminMessageClickListener(this, 2));
        findViewById(R.id.send).setOnClickListener(new AdminMessageClickListener(this, 3));
        loadMessages();
    }

    public final void loadMessages() {
        // Each call builds a new dialog, so progressDialog refers to the one from the latest load.
        progressDialog = new LoadingDialog(1, this);
        progressDialog.show();
        AdminMessageRequest request = new AdminMessageRequest(this, "https://club.example/apiconnect/messages.php",
                new AdminMessageResponseListener(this, 0), new AdminMessageResponseListener(this, 1), 1);
        // A zero timeout stays zero on the single default retry, since the backoff adds the
        // timeout times the multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}

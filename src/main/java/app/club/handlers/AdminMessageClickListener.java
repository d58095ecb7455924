/*
 * Handles clicks on the admin-message screen, with the action code fixed at construction choosing
 * the behaviour. Code 0 goes back, 1 opens the support URL, and 2 opens the dialer on the number
 * saved under "whatsapp" in the "matka" preferences. Any other code submits the typed message. A
 * submit shows a loading dialog kept in the activity's progressDialog field, then queues an
 * AdminMessageRequest in mode 0. That request's success and error callbacks are
 * AdminMessageResponseListener instances with codes 2 and 3, and code holding the activity can
 * reach the dialog through that field.
 */
package app.club.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.AdminMessageActivity;

import app.club.config.SupportLinks;

/**
 * Each instance is bound to one activity and one action code, so each button needs its own
 * listener.
 */
public final class AdminMessageClickListener implements View.OnClickListener {
    public final int action;
    public final AdminMessageActivity activity;

    public AdminMessageClickListener(AdminMessageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            final AdminMessageActivity activity = this.activity;
            int flag = AdminMessageActivity.UNUSED_FLAG;
            // Going through the back-press dispatcher lets any enabled back callbacks run before
            // the default back behaviour.
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            AdminMessageActivity activity;
            Intent intent;
            Uri uri;
            int flag;
            if (action == 1) {
                activity = this.activity;
                flag = AdminMessageActivity.UNUSED_FLAG;
                uri = Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()));
                intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
            } else if (action == 2) {
                activity = this.activity;
                flag = AdminMessageActivity.UNUSED_FLAG;
                // If nothing was saved under "whatsapp", phone is null, and Uri.fromParts throws
                // NullPointerException on a null part, so this path needs the number stored
                // beforehand.
                String phone = activity.getSharedPreferences("matka", 0).getString("whatsapp", null);
                uri = Uri.fromParts("tel", phone, null);
                intent = new Intent("android.intent.action.DIAL", uri);
                activity.startActivity(intent);
            } else {
                activity = this.activity;
                // An empty message sends nothing and gives no feedback; whitespace-only text is
                // not empty and is sent.
                if (!activity.messageInput.getText().toString().isEmpty()) {
                    activity.progressDialog = new LoadingDialog(1, activity);
                    activity.progressDialog.show();
                    // A new RequestQueue is built on every submit.
                    RequestQueue requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                    // Mode 0 makes the request post the stored mobile and the message text, both
                    // read when Volley builds the body rather than at click time.
                    StringRequest jsonRequest = new AdminMessageRequest(activity, activity.requestUrl, new AdminMessageResponseListener(activity, 2), new AdminMessageResponseListener(activity, 3), 0);
                    // With a 0 ms initial timeout and a backoff multiplier of 1.0, each retry
                    // keeps the same timeout, since the timeout grows by timeout times multiplier.
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                    requestQueue.add(jsonRequest);
                }

            }
        }
    }
}

/*
 * Acts as both answer and error listener for the admin message screen, and dismisses the dialog
 * before parsing. Mode 0 lists earlier messages, each row showing message and date with the other
 * three texts hidden. Any other mode shows the server's msg, and when success is "1" it also
 * clears the input and reloads the list.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.AdminMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.WithdrawAdapter;

/** Mode 0/1: the earlier messages answer/error; 2/3: the send answer/error (a sent message clears the box and reloads the list). */
public final class AdminMessageResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final AdminMessageActivity activity;
    public final int mode;

    public AdminMessageResponseListener(AdminMessageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String s) {
        AdminMessageActivity a = activity;
        a.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(s);
            switch (mode) {
                case 0:
                    a.messageList.setAdapter(WithdrawAdapter.of(json.getJSONArray("data"), "message", "date"));
                    break;
                default:
                    // optString gives an empty toast rather than an exception when msg is missing.
                    Toast.makeText(a, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    if ("1".equals(json.optString("success"))) {
                        a.messageInput.setText("");
                        a.loadMessages();
                    }
            }
        } catch (JSONException e) {
            // Only a malformed answer or a missing data array reaches here, and the list stays as
            // it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

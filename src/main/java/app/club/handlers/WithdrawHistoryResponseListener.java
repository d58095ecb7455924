/*
 * Handles two withdraw-screen fetches, chosen by mode. Mode 0 fills the activity's five parallel
 * lists from a "data" array of withdraw requests, one entry per list for each row, and then tells
 * the adapter to refresh. Any other mode reads a "data" array of key/value settings and shows the
 * open and close times it finds. In either mode a body that fails to parse is only logged.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;
import android.widget.Toast;

import com.zaltalio.gurujiclub.WithdrawHistoryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawHistoryResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final int mode;
    public final WithdrawHistoryActivity activity;

    public WithdrawHistoryResponseListener(WithdrawHistoryActivity a, int mode) {
        this.mode = mode;
        this.activity = a;
    }

    @Override
    public void onResponse(String s) {
        if (mode == 0)
        {
            WithdrawHistoryActivity activity = this.activity;
            // The lists are the activity's own objects, filled in place, so anything holding them
            // sees the new rows.
            ArrayList otherItems = activity.otherItems;
            ArrayList bankItems = activity.bankItems;
            ArrayList rejectedItems = activity.rejectedItems;
            ArrayList approvedItems = activity.approvedItems;
            ArrayList pendingItems = activity.pendingItems;
            Log.d("withdraw_reqs", s);
            try {

                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("data");  // Get array of objects

                // The lists are cleared only after the body and its "data" array parse, so a body
                // that is not JSON or lacks "data" leaves the previous rows.
                pendingItems.clear();
                approvedItems.clear();
                rejectedItems.clear();
                bankItems.clear();
                otherItems.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Index i in every list refers to the same request, and each key goes to the
                    // list on its line as written: amount to pendingItems, mode to rejectedItems,
                    // details to approvedItems, date to bankItems, status to otherItems. Missing
                    // keys become empty strings, so all five lists keep the same length.
                    pendingItems.add(obj.optString("amount", ""));
                    rejectedItems.add(obj.optString("mode", ""));
                    approvedItems.add(obj.optString("details", ""));
                    bankItems.add(obj.optString("date", ""));
                    otherItems.add(obj.optString("status", ""));
                }

                // The adapter is notified once, after the whole array has been read.
                activity.adapter.notifyChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            final WithdrawHistoryActivity activity = this.activity;
            int DEFAULT_FLAG = WithdrawHistoryActivity.DEFAULT_FLAG;
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // optString gives an empty string for a missing key, which matches neither
                    // time and is skipped.
                    String key = obj.optString("data_key");
                    String value = obj.optString("data");

                    // Keys other than these two are ignored; if a key appears more than once, the
                    // last row's value is what stays shown.
                    if ("withdrawOpenTime".equals(key)) {
                        activity.openTimeText.setText(WithdrawHistoryActivity.formatTime(value));
                    } else if ("withdrawCloseTime".equals(key)) {
                        activity.closeTimeText.setText(WithdrawHistoryActivity.formatTime(value));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both branches do the same thing: print the stack trace and show a short toast, so mode
        // has no effect on error handling.
        if (mode == 1)
        {
            final WithdrawHistoryActivity activity = this.activity;
            int DEFAULT_FLAG = WithdrawHistoryActivity.DEFAULT_FLAG;
            error.printStackTrace();
            Toast.makeText(activity, "Check your internet connection", 0).show();
        }
        else {
            final WithdrawHistoryActivity activity = this.activity;
            int DEFAULT_FLAG = WithdrawHistoryActivity.DEFAULT_FLAG;
            error.printStackTrace();
            Toast.makeText(activity, "Check your internet connection", 0).show();
        }
    }
}

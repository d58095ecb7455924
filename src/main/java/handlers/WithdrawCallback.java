/*
 * Volley listener for WithdrawActivity's requests, with the mode naming which answer it parses.
 * onResponse handles modes 1, 3 and 5 and treats every other mode as a withdraw request's answer,
 * while onErrorResponse only stops loading and shows a toast. A JSONException in any mode also
 * stops loading, so a missing data array in mode 3 or 5 ends up there.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.WithdrawActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WithdrawActivity's answers: 1/2 saved bank details, 3/4 the withdraw list, 5/6 the withdraw config,
 * 7/8 a withdraw request. Even modes are the errors.
 */
public final class WithdrawCallback implements Response.Listener<String>, Response.ErrorListener {
    public final WithdrawActivity activity;
    public final int mode;

    public WithdrawCallback(WithdrawActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String s) {
        WithdrawActivity a = activity;
        try {
            JSONObject json = new JSONObject(s);
            switch (mode) {
                case 1: {
                    // Absent keys fill the fields with empty strings, and chooseModeFromInputs
                    // receives those same values.
                    a.setLoading(false);
                    String paytm = json.optString("paytm"), phonepe = json.optString("phonepe"), gpay = json.optString("gpay");
                    String ac = json.optString("acno"), ifsc = json.optString("ifsc");
                    a.paytmField.setText(paytm);
                    a.phonepeField.setText(phonepe);
                    a.gpayField.setText(gpay);
                    a.accountNumberField.setText(ac);
                    a.ifscField.setText(ifsc);
                    a.holderNameField.setText(json.optString("name"));
                    a.chooseModeFromInputs(paytm, phonepe, gpay, ac, ifsc);
                    break;
                }
                case 3: {
                    JSONArray data = json.getJSONArray("data");
                    // All five lists are emptied first, so a reload replaces their contents rather
                    // than appending.
                    a.pendingItems.clear();
                    a.approvedItems.clear();
                    a.rejectedItems.clear();
                    a.bankItems.clear();
                    a.otherItems.clear();
                    // Same order as WithdrawHistoryResponseListener: amount, mode, details, date, status.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Index i in pendingItems, rejectedItems, approvedItems, bankItems and
                        // otherItems holds the amount, mode, details, date and status of the same
                        // row.
                        a.pendingItems.add(item.optString("amount"));
                        a.rejectedItems.add(item.optString("mode"));
                        a.approvedItems.add(item.optString("details"));
                        a.bankItems.add(item.optString("date"));
                        a.otherItems.add(item.optString("status"));
                    }
                    // Modes 3 and 5 leave the loading state unchanged.
                    a.adapter.notifyChanged();
                    break;
                }
                case 5: {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Each entry is a key-value pair; keys not matched below are skipped.
                        String key = item.optString("data_key"), value = item.optString("data");
                        if ("withdrawOpenTime".equals(key)) {
                            a.openTimeText.setText(WithdrawActivity.formatTime(value));
                        } else if ("withdrawCloseTime".equals(key)) {
                            a.closeTimeText.setText(WithdrawActivity.formatTime(value));
                        } else if ("min_withdraw".equals(key)) {
                            // Kept where the submit check reads it.
                            a.prefs.edit().putString("min_withdraw", value).apply();
                            a.minimumWithdrawText.setText("Minimum withdraw: \u20b9" + value);
                        } else if ("withdrawmsg".equals(key)) {
                            a.withdrawMsgText.setText(value);
                        }
                    }
                    break;
                }
                // Reached by mode 7 and by any other mode outside 1, 3 and 5.
                default: {
                    a.setLoading(false);
                    String wallet = json.optString("wallet");
                    // optString gives an empty string when wallet is absent, so the stored and
                    // shown balance keep their old value.
                    if (!wallet.isEmpty()) {
                        a.prefs.edit().putString("wallet", wallet).apply();
                        a.walletText.setText(wallet);
                    }
                    Toast.makeText(a, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    // Reloads the withdraw config after each withdraw answer, whether it succeeded
                    // or was refused.
                    a.loadWithdrawConfig();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            a.setLoading(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The error path stops loading for every mode, including 3 and 5, whose success paths do
        // not.
        activity.setLoading(false);
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

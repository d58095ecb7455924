/*
 * Volley answer and error listener for the transaction history request. Either way the loader is
 * dismissed first; then the answer's data array fills the screen's list, or a connection toast is
 * shown.
 */
package app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.TransactionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.WithdrawAdapter;

/** The transaction answer: the account's wallet movements into the list. */
public final class TransactionResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final TransactionActivity activity;

    public TransactionResponseListener(TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        activity.loader.dismiss();
        try {
            // Only four keys are given, so the fifth text of each row is empty and hidden; a
            // missing key also yields an empty, hidden text.
            activity.recyclerView.setAdapter(WithdrawAdapter.of(new JSONObject(s).getJSONArray("data"),
                    "amount", "type", "remark", "date"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

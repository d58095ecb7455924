/*
 * Reads the server's answer to a bet for either of two screens, CopyPaste or MultiBetActivity,
 * which pass themselves as owner. Every answer first closes that screen's loader. A readable
 * answer shows its "msg", and only a "success" of "1" goes on to store the returned wallet in the
 * "matka" preferences and empty the screen's bet entries.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.widget.Toast;

import com.zaltalio.gurujiclub.CopyPaste;
import com.zaltalio.gurujiclub.MultiBetActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The bet answer for CopyPaste and MultiBetActivity: shows the message; on success stores the new wallet and clears the entries. */
public final class BetResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final BaseActivity owner;

    public BetResponseListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissLoader();
        Toast.makeText(owner, "Network error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        dismissLoader();
        try {
            JSONObject json = new JSONObject(response);
            Toast.makeText(owner, json.getString("msg"), Toast.LENGTH_SHORT).show();
            // Any value but "1" stops after the message, so the entries stay as typed for another
            // try.
            if (!"1".equals(json.getString("success"))) return;
            owner.getSharedPreferences("matka", Context.MODE_PRIVATE).edit().putString("wallet", json.getString("wallet")).apply();
            if (owner instanceof CopyPaste) {
                ((CopyPaste) owner).numberInput.setText("");
                ((CopyPaste) owner).amountInput.setText("");
            } else {
                // For the grid screen, a mode 1 MultiBetClickListener clears every amount and the
                // total; its onClick ignores the view, so null is passed.
                new MultiBetClickListener((MultiBetActivity) owner, 1).onClick(null);
            }
        } catch (JSONException e) {
            // A missing key such as "msg" or "wallet" also lands here, after the loader is already
            // closed.
            e.printStackTrace();
            Toast.makeText(owner, "Server error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The owner must be a CopyPaste or a MultiBetActivity; anything else fails the cast.
     */
    private void dismissLoader() {
        if (owner instanceof CopyPaste) ((CopyPaste) owner).loadingDialog.dismiss();
        else ((MultiBetActivity) owner).loader.dismiss();
    }
}

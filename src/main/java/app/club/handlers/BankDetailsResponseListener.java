/*
 * Listens for WithdrawDetails' bank and wallet detail answers. Mode 0 copies the saved account
 * number, IFSC, holder name and the three wallet fields into the screen's boxes, and any other
 * mode only shows the server's msg. The error path ignores mode and shows a connection toast.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.WithdrawDetails;

import org.json.JSONException;
import org.json.JSONObject;

/** WithdrawDetails' answers: 0 the saved details, 1 an error, 2 the save answer. */
public final class BankDetailsResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final WithdrawDetails activity;
    public final int mode;

    public BankDetailsResponseListener(WithdrawDetails activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(String s) {
        WithdrawDetails a = activity;
        // The dialog is dismissed before parsing, so a malformed answer still clears it.
        a.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(s);
            switch (mode) {
                case 0:
                    // The layout keeps the IFSC in "mobile" and the holder name in "email", as BankDetailsRequest sends them.
                    a.accountNumberField.setText(json.optString("acno"));
                    a.mobileField.setText(json.optString("ifsc"));
                    a.emailField.setText(json.optString("name"));
                    // optString yields "" for a missing key, so a detail absent from the answer
                    // empties its box, even over typed text.
                    a.paytmField.setText(json.optString("paytm"));
                    a.phonepeField.setText(json.optString("phonepe"));
                    a.gpayField.setText(json.optString("gpay"));
                    break;
                default:
                    Toast.makeText(a, json.optString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, as every read uses optString.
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

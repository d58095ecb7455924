/*
 * Fills the game rate screen from the server's answer: seven string keys go into seven text
 * fields, and the progress dialog closes on any outcome.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.GameRateActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The rate answer: the seven rates into their fields. */
public final class RateResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final GameRateActivity activity;

    public RateResponseListener(GameRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        GameRateActivity a = activity;
        // Closed before parsing, so a bad answer still ends the wait.
        a.progressDialog.dismiss();
        try {
            // The fields are set in order. The first missing key throws, which keeps the fields
            // already set and leaves later ones untouched, with no message shown.
            JSONObject json = new JSONObject(s);
            a.singleRate.setText(json.getString("single"));
            // The "jodi" rate goes into the doubleRate field.
            a.doubleRate.setText(json.getString("jodi"));
            a.singlePattiRate.setText(json.getString("single_patti"));
            a.doublePattiRate.setText(json.getString("double_patti"));
            a.tripePattiRate.setText(json.getString("triple_patti"));
            a.halfSangamRate.setText(json.getString("half_sangam"));
            a.fullSangamRate.setText(json.getString("full_sangam"));
        } catch (JSONException e) {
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

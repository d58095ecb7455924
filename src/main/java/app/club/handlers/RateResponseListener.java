package app.club.handlers;

import android.widget.Toast;

import com.zaltalio.gurujiclub.GameRateActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The rate answer: the seven rates into their fields. */
public final class RateResponseListener implements y1.l_2, y1.k_2 {
    public final GameRateActivity activity;

    public RateResponseListener(GameRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(String s) {
        GameRateActivity a = activity;
        a.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(s);
            a.singleRate.setText(json.getString("single"));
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
    public void c(y1.m_2 error) {
        error.printStackTrace();
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

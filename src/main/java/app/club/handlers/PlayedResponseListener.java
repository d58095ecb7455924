package app.club.handlers;

import android.view.View;
import android.widget.Toast;

import com.zaltalio.gurujiclub.PlayedActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.WithdrawAdapter;

/** The games answer: the bets placed (on the chosen date, if any), or the no-data image when there are none. */
public final class PlayedResponseListener implements y1.l_2, y1.k_2 {
    public final PlayedActivity activity;

    public PlayedResponseListener(PlayedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(String s) {
        PlayedActivity a = activity;
        a.loader.C();
        try {
            JSONArray data = new JSONObject(s).getJSONArray("data");
            a.noDataImage.setVisibility(data.length() == 0 ? View.VISIBLE : View.GONE);
            a.resultsRecycler.setAdapter(WithdrawAdapter.of(data, "market", "game", "number", "amount", "date"));
        } catch (JSONException e) {
            e.printStackTrace();
            a.noDataImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(y1.m_2 error) {
        error.printStackTrace();
        activity.loader.C();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.PlayedActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.WithdrawAdapter;

/** The games answer: the bets placed (on the chosen date, if any), or the no-data image when there are none. */
public final class PlayedResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final PlayedActivity activity;

    public PlayedResponseListener(PlayedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        show(s, activity.loader, activity.resultsRecycler, activity.noDataImage);
    }

    /** Fills a bet or win list from the answer's data, with the no-data image when it is empty. */
    public static void show(String s, LoadingDialog loader, RecyclerView list, ImageView noDataImage) {
        loader.dismiss();
        try {
            JSONArray data = new JSONObject(s).getJSONArray("data");
            noDataImage.setVisibility(data.length() == 0 ? View.VISIBLE : View.GONE);
            list.setAdapter(WithdrawAdapter.of(data, "market", "game", "number", "amount", "date"));
        } catch (JSONException e) {
            e.printStackTrace();
            noDataImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loader.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

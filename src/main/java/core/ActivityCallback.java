/*
 * Home-screen callback whose mode picks its role. Pull-to-refresh reruns both home fetches, Volley
 * answers fill the market lists, wallet and banners, and a completed Play services task records
 * the topic subscription in prefs. Both answer kinds share one success check. Every answer and
 * error path ends in finishLoading, including the early return and the catch, so the loading state
 * is cleared whatever the outcome.
 */
package core;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.MarketAdapter;

import com.zaltalio.gurujiclub.MainActivity;

import org.json.JSONObject;

/**
 * The home screen's callbacks: 0 pull to refresh, 1/2 home answer/error, 4/5 Delhi markets
 * answer/error, 6 result topic subscribed.
 */
public final class ActivityCallback implements Response.Listener<String>, Response.ErrorListener, OnCompleteListener, SwipeRefreshLayout.OnRefreshListener {

    public final MainActivity activity;
    public final int mode;

    public ActivityCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchHomeData();
        activity.fetchDelhiMarkets();
    }

    @Override
    public void onResponse(String response) {
        MainActivity activity = this.activity;
        try {
            JSONObject json = new JSONObject(response);
            // A missing success key reads as an empty string and takes this branch; the toast then
            // shows msg, or is empty if msg is absent too.
            if (!"1".equals(json.optString("success"))) {
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
                activity.finishLoading();
                return;
            }
            switch (mode) {
                case 4:
                    activity.recyclerView2.setAdapter(new MarketAdapter(activity, json.getJSONArray("markets"), 1));
                    break;
                // Mode 1, and any mode other than 4, is handled as the home answer.
                default:
                    String wallet = json.getString("wallet");
                    activity.prefs.edit().putString("wallet", wallet).putString("code", json.optString("code")).apply();
                    activity.balanceText.setText(wallet);
                    activity.nameText.setText(json.optString("name"));
                    // Only a verified account sees the play, wallet and history entries.
                    if ("1".equals(json.getString("verify"))) {
                        activity.showMainItems();
                    } else {
                        activity.hideMenuItems();
                    }
                    activity.recyclerView.setAdapter(new MarketAdapter(activity, json.getJSONArray("markets"), 0));
                    activity.populateBanners(json.getJSONArray("banners"));
                    // getPackageInfo can throw a checked exception, which the catch of any
                    // Exception covers. getString also throws when wallet, verify or the update
                    // fields are absent, leaving the views set earlier already updated.
                    int ownVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    // optInt yields 0 when version is absent or not a number, so no dialog appears
                    // then; a server version of 42 against an installed 41 shows the dialog.
                    if (json.optInt("version") > ownVersion) {
                        activity.showUpdateDialog(json.getString("update_url"), json.getString("changelog"));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
        activity.finishLoading();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        activity.finishLoading();
    }

    @Override
    public void onComplete(Task task) {
        activity.prefs.edit().putString("result_topic_subscribed", "1").apply();
    }
}

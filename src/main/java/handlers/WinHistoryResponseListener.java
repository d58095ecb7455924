package handlers;

import android.view.View;
import android.widget.Toast;

import com.zaltalio.gurujiclub.WinHistoryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.WithdrawAdapter;

/** The ledger answer: the account's wins, or the no-data image when there are none. */
public final class WinHistoryResponseListener implements y1.l_2, y1.k_2 {
    public final WinHistoryActivity activity;

    public WinHistoryResponseListener(WinHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(String s) {
        WinHistoryActivity a = activity;
        a.loadingDialog.C();
        try {
            JSONArray data = new JSONObject(s).getJSONArray("data");
            a.noDataImage.setVisibility(data.length() == 0 ? View.VISIBLE : View.GONE);
            a.recyclerView.setAdapter(WithdrawAdapter.of(data, "market", "game", "number", "amount", "date"));
        } catch (JSONException e) {
            e.printStackTrace();
            a.noDataImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(y1.m_2 error) {
        error.printStackTrace();
        activity.loadingDialog.C();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

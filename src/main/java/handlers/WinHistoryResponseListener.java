package handlers;

import android.widget.Toast;

import com.zaltalio.gurujiclub.WinHistoryActivity;

import app.club.handlers.PlayedResponseListener;

/** The ledger answer: the account's wins, or the no-data image when there are none. */
public final class WinHistoryResponseListener implements y1.l_2, y1.k_2 {
    public final WinHistoryActivity activity;

    public WinHistoryResponseListener(WinHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(String s) {
        PlayedResponseListener.show(s, activity.loadingDialog, activity.recyclerView, activity.noDataImage);
    }

    @Override
    public void c(y1.m_2 error) {
        error.printStackTrace();
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

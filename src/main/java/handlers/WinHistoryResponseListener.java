/*
 * Volley listener pair for WinHistoryActivity. The answer is handed to PlayedResponseListener.show
 * together with the activity's loader, list and no-data image, and an error closes the loader and
 * shows a toast.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.zaltalio.gurujiclub.WinHistoryActivity;

import app.club.handlers.PlayedResponseListener;

/** The ledger answer: the account's wins, or the no-data image when there are none. */
public final class WinHistoryResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final WinHistoryActivity activity;

    public WinHistoryResponseListener(WinHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        PlayedResponseListener.show(s, activity.loadingDialog, activity.recyclerView, activity.noDataImage);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles clicks on the withdraw history screen: action 0 closes the activity, and any other code
 * opens the URL from SupportLinks.getSupportUrl in an ACTION_VIEW intent.
 */
package app.club.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.gurujiclub.WithdrawHistoryActivity;

import app.club.config.SupportLinks;

public final class WithdrawHistoryClickListener implements View.OnClickListener {
    public final int action;
    public final WithdrawHistoryActivity activity;

    public WithdrawHistoryClickListener(WithdrawHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special; every other action code, not just 1, opens the support link.
        if (action == 0) {
            WithdrawHistoryActivity activity = this.activity;
            int DEFAULT_FLAG = WithdrawHistoryActivity.DEFAULT_FLAG;
            activity.finish();
        } else {
            WithdrawHistoryActivity activity = this.activity;
            int DEFAULT_FLAG = WithdrawHistoryActivity.DEFAULT_FLAG;
            Uri uri = Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
    }
}

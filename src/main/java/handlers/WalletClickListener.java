/*
 * Click handler for the wallet screen's buttons: mode 0 closes the wallet, and every other mode
 * opens one screen by Intent from the same activity.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.zaltalio.gurujiclub.DepositMoneyActivity;
import com.zaltalio.gurujiclub.PlayedActivity;
import com.zaltalio.gurujiclub.TransactionActivity;
import com.zaltalio.gurujiclub.WalletActivity;
import com.zaltalio.gurujiclub.WinHistoryActivity;
import com.zaltalio.gurujiclub.WithdrawActivity;
import com.zaltalio.gurujiclub.WithdrawHistoryActivity;

/** Mode 0 closes the wallet; 1-6 open deposit, withdraw, withdraw history, bid history, win history, transactions. */
public final class WalletClickListener implements View.OnClickListener {
    public final WalletActivity activity;
    public final int mode;

    public WalletClickListener(WalletActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Class screen;
        switch (mode) {
            case 0:
                activity.finish();
                // Returns so that no screen is started after finishing.
                return;
            case 1:
                screen = DepositMoneyActivity.class;
                break;
            case 2:
                screen = WithdrawActivity.class;
                break;
            case 3:
                screen = WithdrawHistoryActivity.class;
                break;
            case 4:
                screen = PlayedActivity.class;
                break;
            case 5:
                screen = WinHistoryActivity.class;
                break;
            // Mode 6 and any value outside 0 to 5 open the transaction list.
            default:
                screen = TransactionActivity.class;
        }
        // The wallet stays on the back stack under the new screen, so back returns to it.
        activity.startActivity(new Intent(activity, screen));
    }
}

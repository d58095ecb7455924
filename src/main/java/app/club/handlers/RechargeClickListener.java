/*
 * Moves away from the current screen when a dialog button is pressed, with mode choosing where to
 * go.
 */
package app.club.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaltalio.gurujiclub.DepositMoneyActivity;
import com.zaltalio.gurujiclub.LoginActivity;

/** Dialog buttons: 0 opens the deposit screen, 3 returns to login, any other mode (6) closes the screen. */
public final class RechargeClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public RechargeClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // The current screen stays open beneath the deposit screen.
                activity.startActivity(new Intent(activity, DepositMoneyActivity.class));
                break;
            case 3:
                // CLEAR_TOP removes the screens above an existing login screen in the task, and
                // finishing this one keeps it from staying behind.
                activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
                break;
            default:
                activity.finish();
        }
    }
}

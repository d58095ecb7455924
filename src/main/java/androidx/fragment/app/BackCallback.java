/*
 * Handles the system back press for two screens, with the owner's type chosen by mode. The owner
 * must be a MainActivity for mode 1 and a ThankYouActivity for any other mode, or the cast fails.
 * The callback is enabled from creation.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltalio.gurujiclub.MainActivity;
import com.zaltalio.gurujiclub.ThankYouActivity;

/**
 * System back: 1 the home screen (an open drawer closes first, else the app is left),
 * 2 the thank-you screen (stops its sound and returns home).
 */
public final class BackCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int mode;

    public BackCallback(Object owner, int mode) {
        super(true);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 1: {
                MainActivity activity = (MainActivity) owner;
                View drawer = activity.drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawer != null && DrawerLayout.isDrawerOpen(drawer)) {
                    activity.drawerLayout.closeDrawers(true);
                } else {
                    activity.finish();
                }
                break;
            }
            default: {
                ThankYouActivity activity = (ThankYouActivity) owner;
                // The sound is stopped before leaving so it doesn't keep playing. CLEAR_TOP brings
                // an existing home screen forward and drops the screens above it, and finish
                // removes the thank-you screen.
                activity.stopSound();
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }
        }
    }
}

package androidx.fragment.app;

import android.content.Intent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zaltalio.gurujiclub.MainActivity;
import com.zaltalio.gurujiclub.ThankYouActivity;

/**
 * System back: 1 the home screen (an open drawer closes first, else the app is left),
 * 2 the thank-you screen (stops its sound and returns home).
 */
public final class z_2 extends OnBackPressedCallback {
    public final Object owner;
    public final int mode;

    public z_2(Object owner, int mode) {
        super(true);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        switch (mode) {
            case 1: {
                MainActivity activity = (MainActivity) owner;
                View drawer = activity.drawerLayout.d(8388611);
                if (drawer != null && DrawerLayout.j(drawer)) {
                    activity.drawerLayout.c(true);
                } else {
                    activity.finish();
                }
                break;
            }
            default: {
                ThankYouActivity activity = (ThankYouActivity) owner;
                activity.stopSound();
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
            }
        }
    }
}

package app;

import android.content.Intent;
import android.view.View;

import com.zaltalio.gurujiclub.MainActivity;
import com.zaltalio.gurujiclub.ThankYouActivity;

public final class ThankYouClickListener implements View.OnClickListener {
    public final ThankYouActivity activity;
    public final int mode;

    public ThankYouClickListener(ThankYouActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The screen's back callback leads home.
                activity.l().b();
                break;
            default:
                activity.stopSound();
                activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                activity.finish();
                break;
        }
    }
}

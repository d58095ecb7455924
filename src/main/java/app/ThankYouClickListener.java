package app;

import android.view.View;

import com.zaltalio.gurujiclub.ThankYouActivity;

/** The thank-you screen's back (0) and home (1) buttons: both lead home through the screen's back callback. */
public final class ThankYouClickListener implements View.OnClickListener {
    public final ThankYouActivity activity;

    public ThankYouClickListener(ThankYouActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}

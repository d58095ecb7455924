/*
 * When the thank-you sound plays to its end, calls the screen's stopSound, the same step the back
 * path takes before leaving.
 */
package app;

import android.media.MediaPlayer;

import com.zaltalio.gurujiclub.ThankYouActivity;

public final class ThankYouCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ThankYouActivity activity;

    public ThankYouCompletionListener(ThankYouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.stopSound();
    }
}

/*
 * Shows a success screen with a confetti GIF and a one-shot success sound. The single MediaPlayer
 * lives in successPlayer. stopSound is the one place that stops, releases and clears it, and it
 * runs before the player is created, after a setup failure, on pause and on destroy. So at most
 * one player exists and none outlives the visible screen. The back control, the submit control and
 * system back are routed to ThankYouClickListener and BackCallback instances that hold this
 * activity.
 */
package com.zaltalio.gurujiclub;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.BackCallback;

import com.bumptech.glide.Glide;
import com.zaltalio.gurujiclub.Utility.LatoBold;
import com.zaltalio.gurujiclub.Utility.LatoNormal;

import app.club.handlers.BaseActivity;
import app.ThankYouClickListener;
import app.ThankYouCompletionListener;

public class ThankYouActivity extends BaseActivity {
    public ImageView gifImage;
    public MediaPlayer successPlayer;
    public LatoBold submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
        LatoNormal textView = findViewById(R.id.text);

        submitButton = findViewById(R.id.submit);
        gifImage = findViewById(R.id.gifImage);

        View back = findViewById(R.id.back);

        back.setOnClickListener(new ThankYouClickListener(this, 0));

        // ================= LOAD GIF =================
        try {
            // Glide loads the resource as an animated GIF; if that throws, the catch sets the same
            // drawable directly on the view.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.success_confetti)
                    .into(gifImage);
        } catch (Exception e) {
            e.printStackTrace();
            gifImage.setImageResource(R.drawable.success_confetti);
        }

        // ================= SOUND =================

        stopSound();

        try {
            // MediaPlayer.create returns null when the resource cannot be prepared, hence the null
            // check below.
            successPlayer = MediaPlayer.create(this, R.raw.success_sound);

            if (successPlayer != null) {

                successPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );

                successPlayer.setOnCompletionListener(new ThankYouCompletionListener(this));

                successPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through setup releases the player and leaves successPlayer null.
            stopSound();
        }

        submitButton.setOnClickListener(new ThankYouClickListener(this, 1));

        // ================= HANDLE BACK PRESS =================
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 2));
    }


    /**
     * isPlaying guards stop, since stop in an invalid state throws IllegalStateException. Release
     * frees the player's resources and nulling the field makes repeat calls do nothing, e.g.
     * onDestroy after onPause.
     */
    public final void stopSound() {
        try {
            if (successPlayer != null) {
                if (successPlayer.isPlaying()) {
                    successPlayer.stop();
                }
                successPlayer.release();
                successPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Even when release fails the field is cleared, so later calls skip the broken player.
            successPlayer = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sound stops as soon as the screen leaves the foreground, not only when it is destroyed.
        stopSound();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopSound();
    }

}

package app.club.handlers;

import android.view.View;

import com.zaltalio.gurujiclub.OTPVerification;

import java.util.Random;

/** Mode 0 (resend): a new 6-digit code replaces the old one and is sent again. */
public final class OtpClickListener implements View.OnClickListener {
    public final OTPVerification activity;
    public final Random rnd;

    public OtpClickListener(OTPVerification activity, int mode, Random rnd) {
        this.activity = activity;
        this.rnd = rnd;
    }

    @Override
    public final void onClick(View v) {
        activity.otp = String.format("%06d", rnd.nextInt(1000000));
        activity.sendOtpRequest();
    }
}

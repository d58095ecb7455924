/*
 * Counts down the OTP resend button for 60 seconds in one-second ticks, on either the login screen
 * (mode 0) or the OTP verification screen (any other mode). Each tick shows the remaining seconds
 * on the button, and the finish restores the resend label and enables the button. The caller must
 * start the timer.
 */
package app.club.handlers;

import android.os.CountDownTimer;

import com.zaltalio.gurujiclub.LoginActivity;
import com.zaltalio.gurujiclub.OTPVerification;
import com.zaltalio.gurujiclub.R;

public final class OtpResendTimer extends CountDownTimer {

    public final BaseActivity target;
    public final int mode;

    public OtpResendTimer(BaseActivity target, int mode) {
        super(60000, 1000);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0: {
                LoginActivity activity = (LoginActivity) target;
                String resendOtpStr = "Resend";
                try {
                    // If the string resource lookup throws, the plain Resend label is kept.
                    resendOtpStr = activity.getString(R.string.resend_otp);
                } catch (Exception e) {
                }
                activity.resendButton.setText(resendOtpStr);
                activity.resendButton.setEnabled(true);
                break;
            }
            default: {
                OTPVerification otpVerification = (OTPVerification) target;
                otpVerification.resendButton.setText(otpVerification.getString(R.string.resend_otp));
                otpVerification.resendButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0: {
                LoginActivity activity = (LoginActivity) target;
                // Integer division drops the fraction, so 59500 ms left shows wait 59 sec.
                activity.resendButton.setText("wait " + (millisUntilFinished / 1000) + " sec");
                break;
            }
            default: {
                OTPVerification otpVerification = (OTPVerification) target;
                otpVerification.resendButton.setText("wait " + (millisUntilFinished / 1000) + " sec");
            }
        }
    }
}

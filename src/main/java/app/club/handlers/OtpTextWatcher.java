package app.club.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zaltalio.gurujiclub.OTPVerification;

/** Mode 1: a digit typed into one OTP box moves the focus to the next box. */
public final class OtpTextWatcher implements TextWatcher {
    public final OTPVerification activity;
    public final EditText box;

    public OtpTextWatcher(OTPVerification activity, int mode, EditText box) {
        this.activity = activity;
        this.box = box;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text after a change matters.
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the text after a change matters.
    }

    @Override
    public final void afterTextChanged(Editable s) {
        EditText[] boxes = {activity.otpInput1, activity.otpInput2, activity.otpInput3,
                activity.otpInput4, activity.otpInput5, activity.otpInput6};
        for (int i = 0; i < boxes.length - 1; i++) {
            if (boxes[i] == box && s.length() == 1) boxes[i + 1].requestFocus();
        }
    }
}

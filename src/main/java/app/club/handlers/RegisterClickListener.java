/*
 * Handles every button on the registration screen through a mode fixed at construction: back,
 * support link, dialing the stored number, submitting the form, and switching to login. Submitting
 * checks the inputs in order. Then, depending on the "otp_verification" preference, it either
 * registers at once through activity.sendRegistration or launches OTPVerification through the
 * activity's result launcher. RegisterCallbacks.a sends the registration once a result reports
 * verification success.
 */
package app.club.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltalio.gurujiclub.LoginActivity;
import com.zaltalio.gurujiclub.OTPVerification;
import com.zaltalio.gurujiclub.RegisterActivity;

import java.util.HashMap;

import app.club.config.SupportLinks;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                RegisterActivity activity = this.activity;
                {
                    int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
                    // Mode 0 only closes the screen.
                    activity.finish();
                }
                break;
            case 1:
                RegisterActivity activity1 = this.activity;
                {
                    int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
                    // The support link is looked up at click time from the application context.
                    String whatsapp = SupportLinks.getSupportUrl(activity1.getApplicationContext());
                    Uri uri = Uri.parse(whatsapp);
                    activity1.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case 2:
                RegisterActivity activity2 = this.activity;
                {
                    int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
                    // The number comes from the "whatsapp" key of the "matka" preferences.
                    // ACTION_DIAL opens the dialer with it filled in but places no call.
                    String phoneNumber = activity2.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("whatsapp", null);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                    activity2.startActivity(callIntent);
                }
                break;
            case 3:
                RegisterActivity activity3 = this.activity;
                {
                    // The checks stop at the first failure, so only one field shows an error per
                    // click. The mobile must be exactly 10 characters and the name and password
                    // non-empty, and no check trims whitespace.
                    if (activity3.mobileInput.getText().toString().isEmpty() || activity3.mobileInput.getText().toString().length() != 10) {
                        activity3.mobileInput.setError("Enter valid mobile number");
                    } else if (activity3.nameInput.getText().toString().isEmpty()) {
                        activity3.nameInput.setError("Enter name");
                    } else if (activity3.passwordInput.getText().toString().isEmpty()) {
                        activity3.passwordInput.setError("Enter valid password");
                    } else {
                        String otpVerification = activity3.getSharedPreferences("matka", Context.MODE_PRIVATE)
                                .getString("otp_verification", "0");
                        // Any stored value other than "1", including the default "0" when the key
                        // is missing, skips OTP and registers directly.
                        if (otpVerification.equals("1")) {
                            // Launch OTP verification through the registered result launcher
                            androidx.activity.result.d_2 launcher = activity3.permissionLauncher;
                            Intent intent = new Intent(activity3, OTPVerification.class)
                                    .putExtra("mobile", activity3.mobileInput.getText().toString());
                            // The launch is done inline from the launcher's fields. The key must
                            // map to a request code, otherwise the launch is refused with
                            // IllegalStateException.
                            androidx.fragment.app.d0_2 contract = launcher.e;
                            androidx.activity.result.h_2 registry = launcher.f;
                            HashMap keyToCode = registry.b;
                            String key = launcher.d;
                            Integer requestCode = (Integer) keyToCode.get(key);
                            if (requestCode == null) {
                                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                                        + contract + " and input " + intent
                                        + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                            }
                            // The key is added before the launch call and removed again if that
                            // call throws, so a failed launch leaves no entry for it. The
                            // exception is then rethrown.
                            registry.d.add(key);
                            try {
                                registry.b(requestCode, contract, intent);
                            } catch (Exception ex) {
                                registry.d.remove(key);
                                throw ex;
                            }
                        } else {
                            activity3.sendRegistration();
                        }
                    }
                }
                break;
            default:
                RegisterActivity activity4 = this.activity;
                {
                    int UNUSED_FLAG = RegisterActivity.UNUSED_FLAG;
                    Intent intent = new Intent(activity4, LoginActivity.class);
                    // NEW_TASK starts the login screen, and finish removes registration so that
                    // pressing back does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity4.startActivity(intent);
                    activity4.finish();
                }
                break;
        }
    }
}

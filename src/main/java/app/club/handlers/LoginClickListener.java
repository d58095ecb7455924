/*
 * Routes clicks on the login screen to navigation or network work, based on a mode number fixed at
 * construction. The submit path reads the mobile, password and OTP fields straight from the
 * activity. It sets activity.sessionToken before any request, so the request body and the response
 * listener see the same token. It then either hands OTP work to the activity or queues a
 * password-login ApiRequest whose replies go to LoginResponseListener and OtpResponseListener.
 */
package app.club.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.ForgetPasswordActivity;
import com.zaltalio.gurujiclub.LoginActivity;
import com.zaltalio.gurujiclub.RegisterActivity;

import app.club.config.SupportLinks;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One class serves several login buttons. Mode 0 opens support, 1 opens forgot password, 2 submits
 * the login, 4 opens registration, and any other mode sends the OTP again.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                LoginActivity activity = this.activity;
                {
                    int ZERO = LoginActivity.ZERO;
                    try {
                        // Any failure to resolve or launch the support link is caught and shown as
                        // a toast, so the login screen stays open.
                        String whatsapp = SupportLinks.getSupportUrl(activity.getApplicationContext());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(whatsapp)));
                    } catch (Exception e) {
                        Toast.makeText(activity, "Cannot open support", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                LoginActivity activity1 = this.activity;
                {
                    int ZERO = LoginActivity.ZERO;
                    activity1.startActivity(new Intent(activity1, ForgetPasswordActivity.class));
                }
                break;
            case 2:
                LoginActivity activity2 = this.activity;
                {
                    String mobile = activity2.mobileField.getText().toString().trim();
                    // Length is measured after trim, so " 1234567890 " passes with 10 characters
                    // while "12345 67890" has 11 and is rejected. On rejection an error is set on
                    // the field and nothing is sent.
                    if (mobile.length() != 10) {
                        activity2.mobileField.setError("Enter valid mobile number");
                    } else if (activity2.otpEnabled) {
                        if (!activity2.otpMode) {
                            // Each send gets a fresh token, so the later verify call carries the
                            // token from this send.
                            activity2.sessionToken = LoginActivity.randomToken();
                            activity2.sendOtp(mobile);
                        } else {
                            String otp = activity2.otpField.getText().toString().trim();
                            if (otp.length() != 6) {
                                activity2.otpField.setError("Enter 6 digit OTP");
                            } else {
                                activity2.verifyOtp(mobile, otp, activity2.sessionToken);
                            }
                        }
                    } else {
                        String pass = activity2.passwordField.getText().toString().trim();
                        if (pass.isEmpty()) {
                            activity2.passwordField.setError("Enter password");
                        } else {
                            activity2.sessionToken = LoginActivity.randomToken();
                            // Created before queuing because LoginResponseListener dismisses
                            // activity.progressDialog when the reply arrives.
                            activity2.progressDialog = new LoadingDialog(1, activity2);
                            activity2.progressDialog.show();
                            RequestQueue requestQueue = Volley.newRequestQueue(activity2.getApplicationContext());
                            // Mode 1 sends the success reply to LoginResponseListener's default
                            // branch. That branch keeps this mobile as a fallback and saves the
                            // activity's token as the session.
                            ApiRequest stringRequest = new ApiRequest(activity2,
                                    new LoginResponseListener(activity2, mobile, 1),
                                    new OtpResponseListener(activity2, 3),
                                    mobile, pass);
                            // Each attempt waits 15 seconds. A backoff multiplier of 1.0 keeps
                            // that timeout the same across the default number of retries.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                            requestQueue.add(stringRequest);
                        }
                    }
                }
                break;
            case 4:
                this.activity.startActivity(new Intent(this.activity, RegisterActivity.class));
                break;
            default:
                LoginActivity activity3 = this.activity;
                {
                    String mobile = activity3.mobileField.getText().toString().trim();
                    if (mobile.length() != 10) {
                        activity3.mobileField.setError("Enter valid mobile number");
                    } else {
                        // Resending replaces the token, so later verify calls carry the token from
                        // the newest send.
                        activity3.sessionToken = LoginActivity.randomToken();
                        activity3.sendOtp(mobile);
                    }
                }
                break;
        }
    }
}

/*
 * Shared click handler selected by an integer mode, which also serves as the Volley listener for
 * the forgot-password request it starts in mode 6. The owner object is cast to a different type
 * per mode, so the mode given at construction must match the owner's type or the cast throws
 * ClassCastException. Only mode 6 registers this object as a response listener, which is why both
 * response methods cast the owner to ForgetPasswordActivity.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.ForgetPasswordActivity;
import com.zaltalio.gurujiclub.OTPVerification;

import org.json.JSONException;
import org.json.JSONObject;

import app.club.handlers.FormRequest;

/**
 * Mode 6 submits the forgot-password form and handles its answer, 12 checks the entered OTP, 14
 * shows the owner DatePickerDialog, and every other mode closes the owner activity.
 */
public final class BackClickListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final int mode;
    public final Object owner;

    public BackClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 6: {
                ForgetPasswordActivity activity = (ForgetPasswordActivity) owner;
                activity.progressDialog = new LoadingDialog(1, activity);
                activity.progressDialog.show();
                // This object is passed as both listeners, so onResponse and onErrorResponse below
                // receive the answer.
                FormRequest request = new FormRequest(activity, activity.forgotUrl, this, this, 8);
                // With a 1.0 backoff multiplier, Volley adds the current timeout on each retry, so
                // the first try waits 15 s and its single default retry waits 30 s.
                request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                Volley.newRequestQueue(activity.getApplicationContext()).add(request);
                break;
            }
            case 12: {
                OTPVerification activity = (OTPVerification) owner;
                // Exact string match of the typed code against the one stored on the activity; on
                // a match the caller gets RESULT_OK with verification=success.
                if (activity.getEnteredOtp().equals(activity.otp)) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("verification", "success"));
                    activity.finish();
                } else {
                    Toast.makeText(activity, "Wrong OTP", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 14:
                ((DatePickerDialog) owner).show();
                break;
            // Any other mode treats the owner as an Activity and closes it; ChartMenuActivity's
            // back button uses mode 10 this way.
            default:
                ((Activity) owner).finish();
        }
    }

    /** Mode 6: the forgot-password answer. */
    @Override
    public final void onResponse(String response) {
        ForgetPasswordActivity activity = (ForgetPasswordActivity) owner;
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if ("1".equals(json.optString("success"))) {
                activity.showPasswordDialog(activity.randomPassword);
            } else {
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Server response error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ForgetPasswordActivity activity = (ForgetPasswordActivity) owner;
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
    }
}

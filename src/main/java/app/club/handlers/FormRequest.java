/*
 * Builds the POST form bodies for several account and history calls to the backend. Each
 * constructor fixes the URL, the listeners and a mode, and stores in source the object that
 * getParams reads from. Volley calls getParams when it builds the request body, so activity fields
 * and inputs are read at send time, not when the request is created.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.ChartMenuActivity;
import com.zaltalio.gurujiclub.ForgetPasswordActivity;
import com.zaltalio.gurujiclub.OTPVerification;
import com.zaltalio.gurujiclub.PlayedActivity;
import com.zaltalio.gurujiclub.RegisterActivity;
import com.zaltalio.gurujiclub.TransactionActivity;
import com.zaltalio.gurujiclub.WinHistoryActivity;
import com.zaltalio.gurujiclub.WithdrawHistoryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Form POST request whose body depends on mode. source holds whatever getParams() reads for that mode.
 */
public final class FormRequest extends StringRequest {

    /**
     * This is an activity for most modes but the mobile String for mode 1. getParams() casts it by mode,
     * so a mismatched pair throws ClassCastException.
     */
    public final Object source;
    // Selects which form fields getParams() sends
    public final int mode;

    /**
     * Mode 7 has no case of its own, so getParams reaches the default branch, which reads the
     * mobile number from activity.prefs.
     */
    public FormRequest(WithdrawHistoryActivity activity, WithdrawHistoryResponseListener listener,
            WithdrawHistoryResponseListener errListener) {
        super(1, "https://backend.example/apiconnect/withdraw_reqs.php", listener, errListener);
        mode = 7;
        source = activity;
    }

    /**
     * Mode 2 sends the activity's mobile and otp fields as they stand when the body is built.
     */
    public FormRequest(OTPVerification activity, SendOtpResponseListener listener,
            SendOtpResponseListener errListener) {
        super(1, "https://backend.example/apiconnect/send_otp.php", listener, errListener);
        mode = 2;
        source = activity;
    }

    /**
     * The mobile number itself is kept as source, and mode 1 casts it back to String.
     */
    public FormRequest(OtpResponseListener listener, OtpResponseListener errListener, String mobile) {
        super(1, "https://backend.example/apiconnect/otp_flow.php", listener, errListener);
        mode = 1;
        source = mobile;
    }

    /**
     * The code picks the getParams() branch, so the activity must be the type that branch casts to: 0
     * ChartMenuActivity, 3 PlayedActivity, 4 RegisterActivity, 5 TransactionActivity, 6
     * WinHistoryActivity, 8 ForgetPasswordActivity.
     */
    public FormRequest(BaseActivity activity, String url, Response.Listener<String> listener,
            Response.ErrorListener errListener, int code) {
        super(1, url, listener, errListener);
        mode = code;
        source = activity;
    }

    @Override
    public final Map getParams() {
        // Any other mode, including 7, falls to default, which expects a
        // WithdrawHistoryActivity.
        switch (mode) {
            case 0: {

                HashMap params = new HashMap();

                // Reads the stored session token from the matka preferences, which is null when
                // none has been saved.
                ChartMenuActivity activity = (ChartMenuActivity) source;
                String session = activity.getSharedPreferences("matka", 0).getString("session", null);
                params.put("session", session);

                return params;
            }
            case 1: {

                HashMap params = new HashMap();

                String mobile = (String) source;
                // In this mode action is always send, and the fixed code value is sent with it.
                final String secret = "YOUR_API_CODE";

                params.put("action", "send");
                params.put("mobile", mobile);
                params.put("code", secret);

                return params;
            }
            case 2: {

                HashMap params = new HashMap();

                OTPVerification activity = (OTPVerification) source;

                params.put("mobile", activity.mobile);
                params.put("code", "YOUR_API_CODE");
                params.put("otp", activity.otp);

                return params;
            }
            case 3: {

                HashMap params = new HashMap();

                PlayedActivity activity = (PlayedActivity) source;

                // Date is optional: an empty selectedDate sends only mobile, while a set date
                // sends both mobile and date. selectedDate must be non-null for equals to run.
                String mobile = activity.getSharedPreferences("matka", 0).getString("mobile", null);

                params.put("mobile", mobile);
                if (!activity.selectedDate.equals("")) {
                    params.put("date", activity.selectedDate);
                }

                return params;
            }
            case 4: {

                HashMap params = new HashMap();

                RegisterActivity activity = (RegisterActivity) source;

                // All fields are taken from the inputs without trimming, unlike the mobile in mode
                // 8, and requestId is sent under the session key.
                String mobile = activity.mobileInput.getText().toString();
                String name = activity.nameInput.getText().toString();
                String password = activity.passwordInput.getText().toString();
                String referral = activity.refCodeInput.getText().toString();

                params.put("mobile", mobile);
                params.put("name", name);
                params.put("email", activity.emailInput.getText().toString());
                params.put("pass", password);
                params.put("refcode", referral);
                params.put("session", activity.requestId);

                return params;
            }
            case 5: {
                HashMap params = new HashMap();

                TransactionActivity activity = (TransactionActivity) source;
                // Despite the variable name, this holds the stored mobile number, and it is sent
                // under mobile.
                String session = activity.getSharedPreferences("matka", 0).getString("mobile", null);
                params.put("mobile", session);

                return params;
            }
            case 6: {
                HashMap params = new HashMap();

                WinHistoryActivity activity = (WinHistoryActivity) source;
                // Works like mode 5: the stored mobile number is the only field.
                String session = activity.getSharedPreferences("matka", 0).getString("mobile", null);
                params.put("mobile", session);

                return params;
            }
            case 8: {
                HashMap params = new HashMap();
                ForgetPasswordActivity activity = (ForgetPasswordActivity) source;
                // The mobile is trimmed of surrounding spaces, and pass carries whatever
                // randomPassword the activity holds when the body is built.
                params.put("mobile", activity.mobileField.getText().toString().trim());
                params.put("pass", activity.randomPassword);
                return params;
            }
            default: {
                HashMap params = new HashMap();

                WithdrawHistoryActivity activity = (WithdrawHistoryActivity) source;
                // Reads through the activity's prefs field, where the other modes fetch the matka
                // preferences by name.
                String session = activity.prefs.getString("mobile", null);
                params.put("mobile", session);

                return params;
            }
        }
    }
}

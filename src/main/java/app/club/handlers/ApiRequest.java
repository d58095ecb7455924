/*
 * Builds the form-encoded POST bodies for three server calls: password login, OTP verification and
 * a QR payment submission. Each constructor fixes the endpoint and a mode number, and getParams
 * switches on that mode to choose the keys to send and how to read the owner field. Volley calls
 * getParams when it sends the request, so values read from the owner or from shared preferences
 * are taken at send time, not at construction.
 */
package app.club.handlers;

import android.content.Context;

import com.zaltalio.gurujiclub.LoginActivity;
import com.zaltalio.gurujiclub.QrCodeActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
public final class ApiRequest extends StringRequest {
    /**
     * Selects the body layout in getParams: 0 for login, 1 for OTP verify, and anything else (set
     * to 2 by the QR constructor) for the payment.
     */
    public final int mode;
    /**
     * Holds a LoginActivity in mode 0, the session string in mode 1 and a QrCodeActivity in mode
     * 2. getParams casts it by mode, so mode and owner must always be set together by the same
     * constructor.
     */
    public final Object owner;
    public final String firstValue;
    public final String secondValue;

    public ApiRequest(QrCodeActivity activity, Response.Listener<String> listener, Response.ErrorListener errorListener, String firstValue, String secondValue) {
        // Method 1 is Volley's POST, so the map from getParams is sent as the request body.
        super(1,
                "https://app.example/apiconnect/submit_qr_payment.php",
                listener, errorListener);
        this.mode = 2;
        this.owner = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public ApiRequest(LoginActivity activity, LoginResponseListener listener, OtpResponseListener errorListener, String firstValue, String secondValue) {
        super(1,
                "https://app.example/apiconnect/login.php",
                listener, errorListener);
        this.mode = 0;
        this.owner = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public ApiRequest(LoginResponseListener listener, OtpResponseListener errorListener, String firstValue, String secondValue, String session) {
        super(1,
                "https://app.example/apiconnect/otp_flow.php",
                listener, errorListener);
        this.mode = 1;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.owner = session;
    }

    @Override
    public final Map getParams() {
        switch (mode) {
            case 0:
                Map hashMap = new HashMap();
                hashMap.put("mobile", firstValue);
                hashMap.put("password", secondValue);
                hashMap.put("code", "API_CODE_PLACEHOLDER");
                // This is read when the request is sent, so the token LoginClickListener assigns
                // just before queuing is the one sent.
                hashMap.put("session", ((LoginActivity) owner).sessionToken);
                return hashMap;
            case 1:
                Map params = new HashMap();
                params.put("action", "verify");
                params.put("mobile", firstValue);
                params.put("otp", secondValue);
                params.put("session", (String) owner);
                params.put("code", "API_CODE_PLACEHOLDER");
                return params;
            default:
                Map hashMap1 = new HashMap();
                QrCodeActivity activity = (QrCodeActivity) owner;
                // Mobile and session come from the "matka" preferences written at login or
                // registration, and missing keys are sent as empty strings.
                hashMap1.put("mobile", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("mobile", ""));
                hashMap1.put("session", activity.getSharedPreferences("matka", Context.MODE_PRIVATE).getString("session", ""));
                hashMap1.put("amount", firstValue);
                hashMap1.put("txn_id", secondValue);
                return hashMap1;
        }
    }
}

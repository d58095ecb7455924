/*
 * Posts a deposit-screen request whose only form fields are the user's mobile and session from the
 * screen's preferences, with an empty string for either when it isn't stored.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.DepositMoneyActivity;

import java.util.HashMap;
import java.util.Map;

public final class GatewayRequest extends StringRequest {
    public final DepositMoneyActivity activity;

    public GatewayRequest(DepositMoneyActivity activity, String url, Response.Listener<String> l, Response.ErrorListener e, int mode) {
        // Method 1 is Volley's POST, so getParams is sent as the form body.
        super(1, url, l, e);
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        Map<String, String> p = new HashMap<>();
        p.put("mobile", activity.prefs.getString("mobile", ""));
        p.put("session", activity.prefs.getString("session", ""));
        return p;
    }
}

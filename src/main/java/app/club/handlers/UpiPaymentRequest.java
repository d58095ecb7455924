/*
 * Volley form post for DepositMoneyActivity that sends the stored mobile and session, the amount,
 * and a payment reference whose source depends on the mode.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.DepositMoneyActivity;

import java.util.HashMap;
import java.util.Map;

public final class UpiPaymentRequest extends StringRequest {
    public final DepositMoneyActivity activity;
    public final String amount;
    /** 0 orders the payment, 1 reports the paid payment's reference. */
    public final int mode;

    public UpiPaymentRequest(DepositMoneyActivity activity, String url, Response.Listener<String> l, Response.ErrorListener e, String amount, int mode) {
        // Method 1 is Volley's POST, so getParams below becomes the form body.
        super(1, url, l, e);
        this.activity = activity;
        this.amount = amount;
        this.mode = mode;
    }

    @Override
    public final Map getParams() {
        Map<String, String> p = new HashMap<>();
        p.put("mobile", activity.prefs.getString("mobile", ""));
        p.put("session", activity.prefs.getString("session", ""));
        p.put("amount", amount);
        // Mode 0 sends the activity's refId; any other mode sends pendingRef.
        p.put("refId", mode == 0 ? activity.refId : activity.pendingRef);
        return p;
    }
}

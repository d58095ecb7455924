/*
 * A Volley POST whose form fields come from UpiPaymentActivity: mode 0 sends mobile, amount and
 * orderToken, and any other mode sends only orderToken.
 */
package app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.UpiPaymentActivity;

import java.util.HashMap;
import java.util.Map;

/** Mode 0 creates the gateway order, mode 1 checks its status. */
public final class UpiPaymentRequest extends StringRequest {
    public final UpiPaymentActivity activity;
    public final int mode;

    public UpiPaymentRequest(UpiPaymentActivity activity, String url, Response.Listener<String> l, Response.ErrorListener e, int mode) {
        super(1, url, l, e);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Map getParams() {
        // Volley calls this when it builds the body, so the activity's values are read then, not
        // when the request is created.
        Map<String, String> p = new HashMap<>();
        if (mode == 0) {
            p.put("mobile", activity.mobile);
            p.put("amount", activity.amount);
        }
        p.put("orderToken", activity.orderToken);
        return p;
    }
}

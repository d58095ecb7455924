/*
 * Volley POST for WithdrawActivity whose mode decides the form fields. Every mode sends the stored
 * mobile. Mode 1 adds the amount, the chosen withdraw method and its details, read from the
 * activity's inputs when Volley builds the body.
 */
package handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.WithdrawActivity;

import java.util.HashMap;
import java.util.Map;

/** WithdrawActivity's requests: 0 the account's withdraw list, 1 a withdraw request, 2 the saved bank details. */
public final class ConfigRequest extends StringRequest {
    public final WithdrawActivity activity;
    public final int mode;

    public ConfigRequest(WithdrawActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errListener, int mode) {
        super(1, url, listener, errListener);
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Shortcut for mode 0, the withdraw list.
     */
    public ConfigRequest(WithdrawActivity activity, Response.Listener<String> listener, Response.ErrorListener errListener) {
        this(activity, "https://api.example/apiconnect/withdraw_reqs.php", listener, errListener, 0);
    }

    @Override
    public final Map getParams() {
        Map<String, String> params = new HashMap<>();
        WithdrawActivity a = activity;
        params.put("mobile", a.prefs.getString("mobile", null));
        // The list and the bank details need only the mobile; a withdraw request adds its fields.
        if (mode == 1) {
            int which = a.modeSpinner.getSelectedItemPosition();
            params.put("amount", WithdrawActivity.getTextOrEmpty(a.amountField));
            // The method sent is the spinner item's text, not its position.
            params.put("mode", String.valueOf(a.modeSpinner.getItemAtPosition(which)));
            // Positions 0, 1 and 2 send one field each; any other position joins the account
            // number, IFSC and holder name, e.g. 123 / ABCD0001 / NAME.
            params.put("details", which == 0 ? WithdrawActivity.getTextOrEmpty(a.paytmField)
                    : which == 1 ? WithdrawActivity.getTextOrEmpty(a.phonepeField)
                    : which == 2 ? WithdrawActivity.getTextOrEmpty(a.gpayField)
                    : WithdrawActivity.getTextOrEmpty(a.accountNumberField) + " / "
                    + WithdrawActivity.getTextOrEmpty(a.ifscField) + " / " + WithdrawActivity.getTextOrEmpty(a.holderNameField));
        }
        return params;
    }
}

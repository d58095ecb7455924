/*
 * Sends one of two POST requests for the withdrawal account screen, picked by constructor. The
 * three-argument form targets the save endpoint in mode 0. The form with an extra byte targets the
 * get endpoint in mode 1; the byte's value is never read and only selects that overload. getParams
 * then sends either every payment field from WithdrawDetails or just the stored mobile.
 */
package app.club.handlers;

import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.WithdrawDetails;

import java.util.HashMap;
import java.util.Map;

public final class BankDetailsRequest extends StringRequest {
    public final int mode;
    public final WithdrawDetails details;

    public BankDetailsRequest(WithdrawDetails details, BankDetailsResponseListener resp, BankDetailsResponseListener err) {
        super(1, "https://app-server.example/apiconnect/save_bank_details.php", resp, err);
        this.mode = 0;
        this.details = details;
    }

    @Override
    public final Map getParams() {
        if (mode == 0)
        {
            Map<String, String> p = new HashMap<>();
            WithdrawDetails d = this.details;
            p.put("mobile", d.prefs.getString("mobile", null));
            // Each form key takes the text of the field named on its line, read when the body is
            // built; no field is trimmed or checked for empty.
            p.put("ifsc", d.mobileField.getText().toString());
            p.put("name", d.emailField.getText().toString());
            p.put("acno", d.accountNumberField.getText().toString());
            p.put("phonepe", d.phonepeField.getText().toString());
            p.put("gpay", d.gpayField.getText().toString());
            p.put("paytm", d.paytmField.getText().toString());
            return p;
        }
        else {
            Map<String, String> p = new HashMap<>();
            // Mode 1 needs only the mobile, read from the screen's own prefs object, and is null
            // if none is saved.
            p.put("mobile", details.prefs.getString("mobile", null));
            return p;
        }
    }

    public BankDetailsRequest(WithdrawDetails details, BankDetailsResponseListener resp, BankDetailsResponseListener err, byte d) {
        super(1, "https://app-server.example/apiconnect/get_bank_details.php", resp, err);
        this.mode = 1;
        this.details = details;
    }
}

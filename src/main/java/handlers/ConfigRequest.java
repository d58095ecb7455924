package handlers;

import com.zaltalio.gurujiclub.WithdrawActivity;

import java.util.HashMap;
import java.util.Map;

/** WithdrawActivity's requests: 0 the account's withdraw list, 1 a withdraw request, 2 the saved bank details. */
public final class ConfigRequest extends z1.f {
    public final WithdrawActivity activity;
    public final int mode;

    public ConfigRequest(WithdrawActivity activity, String url, y1.l_2 listener, y1.k_2 errListener, int mode) {
        super(1, url, listener, errListener);
        this.activity = activity;
        this.mode = mode;
    }

    public ConfigRequest(WithdrawActivity activity, y1.l_2 listener, y1.k_2 errListener) {
        this(activity, "https://api.example/apiconnect/withdraw_reqs.php", listener, errListener, 0);
    }

    @Override
    public final Map h() {
        Map<String, String> params = new HashMap<>();
        WithdrawActivity a = activity;
        params.put("mobile", a.prefs.getString("mobile", null));
        // The list and the bank details need only the mobile; a withdraw request adds its fields.
        if (mode == 1) {
            int which = a.modeSpinner.getSelectedItemPosition();
            params.put("amount", WithdrawActivity.getTextOrEmpty(a.amountField));
            params.put("mode", String.valueOf(a.modeSpinner.getItemAtPosition(which)));
            params.put("details", which == 0 ? WithdrawActivity.getTextOrEmpty(a.paytmField)
                    : which == 1 ? WithdrawActivity.getTextOrEmpty(a.phonepeField)
                    : which == 2 ? WithdrawActivity.getTextOrEmpty(a.gpayField)
                    : WithdrawActivity.getTextOrEmpty(a.accountNumberField) + " / "
                    + WithdrawActivity.getTextOrEmpty(a.ifscField) + " / " + WithdrawActivity.getTextOrEmpty(a.holderNameField));
        }
        return params;
    }
}

package app.club.handlers;

import com.zaltalio.gurujiclub.DepositMoneyActivity;

import java.util.HashMap;
import java.util.Map;

public final class UpiPaymentRequest extends z1.f {
    public final DepositMoneyActivity activity;
    public final String amount;
    /** 0 orders the payment, 1 reports the paid payment's reference. */
    public final int mode;

    public UpiPaymentRequest(DepositMoneyActivity activity, String url, y1.l_2 l, y1.k_2 e, String amount, int mode) {
        super(1, url, l, e);
        this.activity = activity;
        this.amount = amount;
        this.mode = mode;
    }

    @Override
    public final Map h() {
        Map<String, String> p = new HashMap<>();
        p.put("mobile", activity.prefs.getString("mobile", ""));
        p.put("session", activity.prefs.getString("session", ""));
        p.put("amount", amount);
        p.put("refId", mode == 0 ? activity.refId : activity.pendingRef);
        return p;
    }
}

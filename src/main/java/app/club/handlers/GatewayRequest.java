package app.club.handlers;

import com.zaltalio.gurujiclub.DepositMoneyActivity;

import java.util.HashMap;
import java.util.Map;

public final class GatewayRequest extends z1.f {
    public final DepositMoneyActivity activity;

    public GatewayRequest(DepositMoneyActivity activity, String url, y1.l_2 l, y1.k_2 e, int mode) {
        super(1, url, l, e);
        this.activity = activity;
    }

    @Override
    public final Map h() {
        Map<String, String> p = new HashMap<>();
        p.put("mobile", activity.prefs.getString("mobile", ""));
        p.put("session", activity.prefs.getString("session", ""));
        return p;
    }
}

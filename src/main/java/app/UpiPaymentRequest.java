package app;

import com.zaltalio.gurujiclub.UpiPaymentActivity;

import java.util.HashMap;
import java.util.Map;

/** Mode 0 creates the gateway order, mode 1 checks its status. */
public final class UpiPaymentRequest extends z1.f {
    public final UpiPaymentActivity activity;
    public final int mode;

    public UpiPaymentRequest(UpiPaymentActivity activity, String url, y1.l_2 l, y1.k_2 e, int mode) {
        super(1, url, l, e);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Map h() {
        Map<String, String> p = new HashMap<>();
        if (mode == 0) {
            p.put("mobile", activity.mobile);
            p.put("amount", activity.amount);
        }
        p.put("orderToken", activity.orderToken);
        return p;
    }
}

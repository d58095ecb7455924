package app.club.handlers;

import com.zaltalio.gurujiclub.AdminMessageActivity;

import java.util.HashMap;
import java.util.Map;

public final class AdminMessageRequest extends z1.f {
    public final int mode;

    public final AdminMessageActivity activity;
    public AdminMessageRequest(AdminMessageActivity activity, String url, y1.l_2 r, y1.k_2 k, int mode)
    {
        super(1, url, r, k);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map h() {
        if (mode == 0)
        {
            Map<String, String> map = new HashMap<>();
            final AdminMessageActivity activity = this.activity;
            map.put("mobile", activity.getSharedPreferences("matka", 0).getString("mobile", null));
            map.put("message", activity.messageInput.getText().toString());
            return map;
        }
        else {
            Map<String, String> map = new HashMap<>();
            final AdminMessageActivity activity = this.activity;
            map.put("mobile", activity.getSharedPreferences("matka", 0).getString("mobile", null));
            return map;
        }
    }
}

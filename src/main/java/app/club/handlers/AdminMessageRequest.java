/*
 * Builds the POST form for admin-message calls; Volley calls getParams when it encodes the body,
 * and mode picks the fields. Mode 0, used by the click listener, sends the stored mobile and the
 * current text of the message input, and any other mode sends only the mobile.
 */
package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.AdminMessageActivity;

import java.util.HashMap;
import java.util.Map;

public final class AdminMessageRequest extends StringRequest {
    public final int mode;

    public final AdminMessageActivity activity;
    public AdminMessageRequest(AdminMessageActivity activity, String url, Response.Listener<String> r, Response.ErrorListener k, int mode)
    {
        // Method code 1 is Volley's POST, so the map from getParams becomes the form-encoded body.
        super(1, url, r, k);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Map getParams() {
        if (mode == 0)
        {
            Map<String, String> map = new HashMap<>();
            final AdminMessageActivity activity = this.activity;
            // The mobile comes from the "matka" preferences; with no saved entry the value put
            // here is null.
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

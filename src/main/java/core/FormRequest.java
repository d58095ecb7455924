/*
 * Volley POST for MainActivity's home fetches. getParams reads the stored mobile and, only in mode
 * 0, the session, so any other mode posts the mobile alone.
 */
package core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.zaltalio.gurujiclub.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen's form posts: 0 home (mobile and session), 1 Delhi markets (mobile).
 */
public final class FormRequest extends StringRequest {
    public final MainActivity activity;
    public final int mode;

    public FormRequest(MainActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int mode) {
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Map getParams() {
        HashMap params = new HashMap();
        // getString returns null when the key was never stored, and that null is put into the map
        // as it is.
        params.put("mobile", activity.prefs.getString("mobile", null));
        if (mode == 0) params.put("session", activity.prefs.getString("session", null));
        return params;
    }
}

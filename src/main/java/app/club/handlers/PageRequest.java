package app.club.handlers;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of shared content that needs no user fields: mode 0 the game rates, 1 how to play, 2 the
 * notice (content.php, told apart from how to play by its "type").
 */
public final class PageRequest extends StringRequest {
    public final int mode;

    public PageRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int mode) {
        super(method, url, listener, errorListener);
        this.mode = mode;
    }

    @Override
    public final Map getParams() {
        HashMap params = new HashMap();
        if (mode == 2) params.put("type", "notice");
        return params;
    }
}

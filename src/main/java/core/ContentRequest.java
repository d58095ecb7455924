package core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A request for shared content that needs no user fields (mode 3: the marquee notice).
 */
public final class ContentRequest extends StringRequest {
    public ContentRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int mode) {
        super(method, url, listener, errorListener);
    }
}

// Stand-in for Volley's StringRequest: method, URL, listeners, form params (h), retry policy (x) and cache flag (v).
package z1;

import java.util.HashMap;
import java.util.Map;

import y1.e_2;
import y1.k_2;
import y1.l_2;

public class f {
    public final int method;
    public final String url;
    public final l_2 listener;
    public final k_2 errorListener;
    public e_2 x = new e_2(2500, 1f);
    public boolean v = true;

    public f(int method, String url, l_2 listener, k_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Map h() {
        return new HashMap();
    }
}

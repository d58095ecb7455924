package app.club.handlers;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of shared content that needs no user fields: mode 0 the game rates, 1 how to play, 2 the
 * notice (content.php, told apart from how to play by its "type").
 */
public final class PageRequest extends z1.f {
    public final int mode;

    public PageRequest(int method, String url, y1.l_2 listener, y1.k_2 errorListener, int mode) {
        super(method, url, listener, errorListener);
        this.mode = mode;
    }

    @Override
    public final Map h() {
        HashMap params = new HashMap();
        if (mode == 2) params.put("type", "notice");
        return params;
    }
}

package core;

/**
 * A request for shared content that needs no user fields (mode 3: the marquee notice).
 */
public final class ContentRequest extends z1.f {
    public ContentRequest(int method, String url, y1.l_2 listener, y1.k_2 errorListener, int mode) {
        super(method, url, listener, errorListener);
    }
}

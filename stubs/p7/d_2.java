// Stand-in for AdvancedWebView's Listener: told when a page starts, finishes or fails.
package p7;

public interface d_2 {
    void d();

    void f(String url);

    void b();
}

// Stand-in for Volley's VolleyError: a failed request, with the server's answer when there was one.
package y1;

public class m_2 extends Exception {
    public h_2 n;

    public m_2(h_2 response) {
        super("HTTP " + response.a);
        n = response;
    }

    public m_2(Throwable cause) {
        super(cause);
    }
}

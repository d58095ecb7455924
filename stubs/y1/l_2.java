// Stand-in for Volley's Response.Listener<String>.
package y1;

public interface l_2 {
    void d(String response);
}

// Stand-in for Volley's Response.ErrorListener.
package y1;

public interface k_2 {
    void c(m_2 error);
}

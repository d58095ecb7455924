// Stand-in for Volley's DefaultRetryPolicy: the timeout of one try and the backoff factor.
package y1;

public class e_2 {
    public final int timeoutMs;
    public final float backoff;

    public e_2(int timeoutMs, float backoff) {
        this.timeoutMs = timeoutMs;
        this.backoff = backoff;
    }
}

// Stand-in for Volley's NetworkResponse: the status code and the body of an HTTP answer.
package y1;

public class h_2 {
    public final int a;
    public final byte[] b;

    public h_2(int status, byte[] body) {
        a = status;
        b = body;
    }
}

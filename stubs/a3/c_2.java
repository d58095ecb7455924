// Stand-in for the UPI payment library's payment session: the calling activity and its payment.
package a3;

public class c_2 {
    public final Object o;
    public final Object p;

    public c_2(Object activity, Object payment) {
        o = activity;
        p = payment;
    }
}

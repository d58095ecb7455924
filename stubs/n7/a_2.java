// Stand-in for the UPI payment library's payment: what the payment screen shows and asks for.
package n7;

import java.io.Serializable;

import i3.i_2;

public class a_2 implements Serializable {
    public final b_2 b;
    public final String c, d, i;

    public a_2(i_2 builder) {
        b = builder.b;
        c = builder.c;
        d = builder.d;
        i = builder.i;
    }
}

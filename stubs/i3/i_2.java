// Stand-in for the UPI payment library's builder: checks the payment and hands it to the payment screen.
package i3;

import android.app.Activity;

import a3.c_2;
import n7.a_2;
import n7.b_2;

public class i_2 {
    final Activity activity;
    public b_2 b;
    /** Payee UPI id, transaction id, transaction ref id, description, ref, payee name, amount. */
    public String c, d, f_2, e, g, h, i;

    public i_2(Activity activity) {
        this.activity = activity;
    }

    public c_2 a() {
        if (c == null || c.trim().isEmpty()) throw new IllegalStateException("Payee UPI id must be set");
        if (i == null || i.trim().isEmpty()) throw new IllegalStateException("Amount must be set");
        return new c_2(activity, new a_2(this));
    }
}

// Stand-in for AppCompat's AlertDialog.Builder: fills its params (o) and shows an android.app.AlertDialog (g).
package e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h_2 {
    public final d_2 o = new d_2();
    final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    public void f(CharSequence text, DialogInterface.OnClickListener listener) {
        o.negativeText = text;
        o.negativeListener = listener;
    }

    // Buttons without text and a null item list are left out.
    public AlertDialog g() {
        return new AlertDialog.Builder(context).setTitle(o.d).setMessage(o.f).setCancelable(o.m)
                .setPositiveButton(o.g, o.h).setNeutralButton(o.k, o.l).setNegativeButton(o.negativeText, o.negativeListener)
                .setItems(o.o, o.q).show();
    }
}

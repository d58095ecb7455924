// Stand-in for AppCompat's AlertDialog.Builder: fills its params (o) and shows an android.app.AlertDialog (g).
package e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h_2 {
    public final Object o = new d_2();
    final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    public h_2 f(CharSequence text, DialogInterface.OnClickListener listener) {
        d_2 p = (d_2) o;
        p.negativeText = text;
        p.negativeListener = listener;
        return this;
    }

    public AlertDialog g() {
        d_2 p = (d_2) o;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(p.d).setMessage(p.f).setCancelable(p.m);
        if (p.g != null) builder.setPositiveButton(p.g, p.h);
        if (p.k != null) builder.setNeutralButton(p.k, p.l);
        if (p.negativeText != null) builder.setNegativeButton(p.negativeText, p.negativeListener);
        if (p.o != null) builder.setItems(p.o, p.q);
        return builder.show();
    }
}

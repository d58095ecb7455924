// Stand-in for AppCompat's AlertController.AlertParams: title d, message f, cancelable m, positive g/h, neutral k/l, items o/q.
package e;

import android.content.DialogInterface;

public class d_2 {
    public CharSequence d, f, g, k, negativeText;
    public boolean m = true;
    public DialogInterface.OnClickListener h, l, q, negativeListener;
    public CharSequence[] o;
}

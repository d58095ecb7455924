// Stand-in for AppCompat's AlertDialog.Builder: fills its params and shows an android.app.AlertDialog.
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertBuilder {
    public final AlertParams params = new AlertParams();
    final Context context;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
    }

    // Buttons without text and a null item list are left out.
    public AlertDialog show() {
        return new AlertDialog.Builder(context).setTitle(params.title).setMessage(params.message).setCancelable(params.cancelable)
                .setPositiveButton(params.positiveText, params.positiveListener).setNeutralButton(params.neutralText, params.neutralListener)
                .setNegativeButton(params.negativeText, params.negativeListener).setItems(params.items, params.itemsListener).show();
    }
}

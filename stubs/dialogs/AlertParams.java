// Stand-in for AppCompat's AlertController.AlertParams: what the alert dialog shows.
package dialogs;

import android.content.DialogInterface;

public class AlertParams {
    public CharSequence title, message, positiveText, neutralText, negativeText;
    public boolean cancelable = true;
    public DialogInterface.OnClickListener positiveListener, neutralListener, itemsListener, negativeListener;
    public CharSequence[] items;
}

package core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog buttons of a screen; mode 4 is the update dialog's "Later", which only closes it.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(Activity activity, int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 4:
                dialog.dismiss();
                break;
        }
    }
}

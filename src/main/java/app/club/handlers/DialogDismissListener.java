package app.club.handlers;

import android.content.DialogInterface;

/** Closes the dialog whose button was pressed (modes 0, 1 and 4 name the caller). */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

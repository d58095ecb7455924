/*
 * Builds a small blocking progress dialog lazily on the first show and reuses it afterwards; show
 * and dismiss may be called in any order.
 */
package com.google.android.gms.internal.measurement;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading dialog. Mode 1: a small non-cancelable dialog with a spinner and "Loading...". */
public final class LoadingDialog {
    public final Context context;
    public Dialog dialog;

    public LoadingDialog(int mode, Context context) {
        this.context = context;
    }

    public final void show() {
        if (dialog == null) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // View padding is in pixels, so the box's size varies with screen density.
            row.setPadding(40, 40, 40, 40);
            row.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText("Loading...");
            text.setPadding(30, 0, 0, 0);
            row.addView(text);
            dialog = new Dialog(context);
            dialog.setContentView(row);
            // Back presses and outside taps cannot close it, so callers must call dismiss on each
            // outcome.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public final void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}

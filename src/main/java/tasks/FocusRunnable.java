/*
 * Focuses an edit field and asks the input method service to show the soft keyboard for it; the
 * mode argument is not kept.
 */
package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.club.handlers.BaseActivity;

/** Modes 9 (deposit) and 10 (withdraw): focuses the field and shows the soft keyboard for it. */
public final class FocusRunnable implements Runnable {
    public final BaseActivity owner;
    public final EditText field;

    public FocusRunnable(BaseActivity owner, int mode, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void run() {
        // Focus comes first, since the keyboard is shown for the focused view.
        field.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }
}

package app.club.autofill;

import android.view.View;
import android.widget.EditText;

/** Marks a box as a target that autofill services fill (the caller sets its "smsOTP" hint). */
public final class AutofillHelper {
    public static void apply(EditText field) {
        field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}

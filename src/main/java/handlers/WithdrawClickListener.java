/*
 * Handles the withdraw screen's clicks, with the branch fixed once by the constructor's mode.
 * Submit checks the typed amount against the min_withdraw and wallet strings in the activity's
 * prefs, then checks the payout fields for the spinner's current position. Only after every check
 * passes does it turn on loading and add a ConfigRequest, answered by two WithdrawCallback
 * objects, to the activity's request queue. Each failed check marks the offending field and
 * returns before any request is built.
 */
package handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zaltalio.gurujiclub.WithdrawActivity;

import app.club.config.SupportLinks;
import com.android.volley.DefaultRetryPolicy;

/** WithdrawActivity's buttons: 0 back, 1 submit the request, 2 support. */
public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawActivity activity;
    /**
     * Any value other than 0 and 1 falls to the default branch and opens support.
     */
    public final int mode;

    public WithdrawClickListener(WithdrawActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        WithdrawActivity a = activity;
        switch (mode) {
            case 0:
                a.finish();
                break;
            case 1: {
                // Checked first so that the parse below never sees an empty field.
                if (WithdrawActivity.isFieldEmpty(a.amountField)) {
                    a.showFieldError(a.amountField, "Enter amount");
                    return;
                }
                int amount = Integer.parseInt(WithdrawActivity.getTextOrEmpty(a.amountField));
                // An absent key reads as "0", so no minimum applies; with "500" stored, a typed
                // 300 stops here with "Minimum withdraw is ₹500".
                int minimum = Integer.parseInt(a.prefs.getString("min_withdraw", "0"));
                if (amount < minimum) {
                    a.showFieldError(a.amountField, "Minimum withdraw is \u20b9" + minimum);
                    return;
                }
                // An amount equal to the stored wallet passes; with wallet "400", an amount of 450
                // stops here.
                if (amount > Integer.parseInt(a.prefs.getString("wallet", "0"))) {
                    a.showFieldError(a.amountField, "Insufficient wallet balance");
                    return;
                }
                int which = a.modeSpinner.getSelectedItemPosition();
                // Position 3 needs all three bank fields, positions 1 and 2 need one field each,
                // and any other position falls back to the remaining single field.
                EditText[] fields = which == 3 ? new EditText[]{a.accountNumberField, a.ifscField, a.holderNameField}
                        : new EditText[]{which == 1 ? a.phonepeField : which == 2 ? a.gpayField : a.paytmField};
                for (EditText field : fields) {
                    if (WithdrawActivity.isFieldEmpty(field)) {
                        // The hint names the field, so a field hinted "IFSC" shows "Enter IFSC";
                        // only the first empty field is flagged.
                        a.showFieldError(field, "Enter " + field.getHint());
                        return;
                    }
                }
                a.setLoading(true);
                ConfigRequest request = new ConfigRequest(a, a.withdrawRequestUrl,
                        new WithdrawCallback(a, 7), new WithdrawCallback(a, 8), 1);
                request.setShouldCache(false);
                // A 6000 ms timeout with a multiplier of 1.0, so each retry waits the same 6000
                // ms.
                request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                a.requestQueue.add(request);
                break;
            }
            default:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SupportLinks.getSupportUrl(a.getApplicationContext()))));
                break;
        }
    }
}

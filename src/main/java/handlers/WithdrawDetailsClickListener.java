/*
 * Handles the withdraw details screen's clicks: mode 0 closes the screen and any other mode saves.
 * Saving shows a LoadingDialog held in the activity's progressDialog field. It then sends a
 * BankDetailsRequest, answered by two BankDetailsResponseListener objects, through a request queue
 * that is built anew from the application context on each click.
 */
package handlers;

import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.WithdrawDetails;

import app.club.handlers.BankDetailsRequest;
import app.club.handlers.BankDetailsResponseListener;

/** WithdrawDetails' buttons: 0 back, 1 save the details. */
public final class WithdrawDetailsClickListener implements View.OnClickListener {
    public final WithdrawDetails activity;
    public final int mode;

    public WithdrawDetailsClickListener(WithdrawDetails activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        WithdrawDetails a = activity;
        switch (mode) {
            case 0:
                a.finish();
                break;
            default: {
                // Kept on the activity rather than in a local, so code that holds the activity can
                // reach the dialog later.
                a.progressDialog = new LoadingDialog(1, a);
                a.progressDialog.show();
                BankDetailsRequest request = new BankDetailsRequest(a,
                        new BankDetailsResponseListener(a, 2), new BankDetailsResponseListener(a, 1));
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                Volley.newRequestQueue(a.getApplicationContext()).add(request);
                break;
            }
        }
    }
}

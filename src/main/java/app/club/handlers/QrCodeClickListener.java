/*
 * Routes clicks on the QR code payment screen by action code: 0 closes the activity, 1 opens the
 * support URL, and any other code validates and submits the amount and transaction ID. A
 * submission shows a LoadingDialog, then queues an ApiRequest carrying both values. Two
 * PaymentResponseListener instances share that dialog, so whichever callback fires can dismiss it.
 */
package app.club.handlers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.QrCodeActivity;

import app.club.config.SupportLinks;

public final class QrCodeClickListener implements View.OnClickListener {
    public final int action;
    public final QrCodeActivity activity;

    public QrCodeClickListener(QrCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int DUPLICATE_FLAG;
        Uri uri;
        Intent intent;
        if (action == 0) {
            final QrCodeActivity activity = this.activity;
            DUPLICATE_FLAG = QrCodeActivity.UNUSED_FLAG;
            activity.finish();
        } else if (action == 1) {
            final QrCodeActivity activity = this.activity;
            DUPLICATE_FLAG = QrCodeActivity.UNUSED_FLAG;
            uri = Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()));
            intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        } else {
            final QrCodeActivity activity2 = this.activity;

            // Both inputs are trimmed, so whitespace-only entries count as empty and the values
            // sent have no outer spaces.
            String amount = activity2.amountInput.getText().toString().trim();
            String txnId = activity2.txnIdInput.getText().toString().trim();

            // Amount is checked first and only one error is shown per click; nothing is sent until
            // both are filled, and the amount is never checked for being numeric.
            if (amount.isEmpty()) {
                activity2.amountInput.setError("Enter amount");
            } else if (txnId.isEmpty()) {
                activity2.txnIdInput.setError("Enter transaction ID");
            } else {
                LoadingDialog progress = new LoadingDialog(1, activity2);
                progress.show();

                // A new RequestQueue is built on every submit.
                RequestQueue requestQueue = Volley.newRequestQueue(activity2.getApplicationContext());

                // The two listener objects hold the same activity and dialog, so success and error
                // paths dismiss the same dialog.
                Response.Listener<String> successListener = new PaymentResponseListener(activity2, progress);
                Response.ErrorListener errorListener = new PaymentResponseListener(activity2, progress);

                StringRequest request = new ApiRequest(
                        activity2,
                        successListener,
                        errorListener,
                        amount,
                        txnId
                );

                // The same retry policy as the admin-message submit: a 0 ms timeout that stays 0
                // across retries because the multiplier is 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
                requestQueue.add(request);
            }
        }
    }
}

package handlers;

import android.view.View;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.zaltalio.gurujiclub.WithdrawDetails;

import app.club.handlers.BankDetailsRequest;
import app.club.handlers.BankDetailsResponseListener;
import y1.e_2;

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
                a.progressDialog = new LoadingDialog(1, a);
                a.progressDialog.show();
                BankDetailsRequest request = new BankDetailsRequest(a,
                        new BankDetailsResponseListener(a, 2), new BankDetailsResponseListener(a, 1));
                request.x = new e_2(0, 1.0f);
                c_2.m(a.getApplicationContext()).a(request);
                break;
            }
        }
    }
}

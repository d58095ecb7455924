/*
 * Runs the clicks of the deposit screen, with one listener per button told apart by mode: go back,
 * open the support link, open the QR screen, pay through the UPI gateway screen, or start an order
 * for one of three payment apps. Any other mode belongs to a preset amount whose text is copied
 * into the amount box. The payment modes first run the screen's amount check, and the gateway mode
 * reads the screen name stored by DepositResponseListener.
 */
package app.club.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltalio.gurujiclub.DepositMoneyActivity;
import com.zaltalio.gurujiclub.QrCodeActivity;
import com.zaltalio.gurujiclub.UpiActivity;
import com.zaltalio.gurujiclub.UpiPaymentActivity;

import app.club.config.SupportLinks;

import dev.ramreshmeena.easyupipayment.model.PaymentApp;

public final class DepositClickListener implements View.OnClickListener {
    public final DepositMoneyActivity activity;
    /**
     * 0 back, 1 support, 2 QR, 3 gateway, 4 to 6 payment apps, anything else a preset amount
     * button.
     */
    public final int mode;

    public DepositClickListener(DepositMoneyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        DepositMoneyActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(SupportLinks.getSupportUrl(activity.getApplicationContext()))));
                break;
            case 2:
                activity.startActivity(new Intent(activity, QrCodeActivity.class));
                break;
            case 3: {
                // Returns without starting anything whenever validateAmount reports true.
                if (activity.validateAmount()) return;
                // The gateway answer names the screen of the UPI gateway that is on.
                String screen = activity.prefs.getString("upi_gateway", "");
                // Example: a stored "UpiPaymentActivity" opens UpiPaymentActivity, while an empty
                // or unknown value gives null.
                Class target = "UpiActivity".equals(screen) ? UpiActivity.class
                        : "UpiPaymentActivity".equals(screen) ? UpiPaymentActivity.class : null;
                if (target == null) {
                    Toast.makeText(activity, "Unable to proceed. Select another gateway.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The amount goes as the trimmed text of the box under the "amount" extra.
                activity.startActivity(new Intent(activity, target)
                        .putExtra("amount", DepositMoneyActivity.getTrimmedText(activity.amountField)));
                break;
            }
            case 4:
            case 5:
            case 6:
                if (activity.validateAmount()) return;
                // The chosen app is kept until the order answer launches it.
                activity.paymentApp = mode == 4 ? PaymentApp.PAYTM : mode == 5 ? PaymentApp.GOOGLE_PAY : PaymentApp.PHONE_PE;
                activity.requestUpiOrder(DepositMoneyActivity.getTrimmedText(activity.amountField));
                break;
            default:
                // The clicked view must be a TextView; its text, such as a preset "500", replaces
                // the box's amount.
                activity.amountField.setText(((TextView) view).getText());
                // Puts the cursor at the end so further typing appends to the amount.
                activity.amountField.setSelection(activity.amountField.getText().length());
                break;
        }
    }
}

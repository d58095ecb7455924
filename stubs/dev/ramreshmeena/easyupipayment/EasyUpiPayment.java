// Stand-in for the UPI payment library's payment session: the calling activity and its payment, built by its Builder.
package dev.ramreshmeena.easyupipayment;

import android.app.Activity;

import dev.ramreshmeena.easyupipayment.model.Payment;
import dev.ramreshmeena.easyupipayment.model.PaymentApp;

public class EasyUpiPayment {
    /** The calling activity, its payment-status listener, while the payment screen is open. */
    public static Object listener;

    public final Activity activity;
    public final Payment payment;

    public EasyUpiPayment(Activity activity, Payment payment) {
        this.activity = activity;
        this.payment = payment;
    }

    /** Checks the payment and hands it to the payment screen. */
    public static class Builder {
        final Activity activity;
        public PaymentApp paymentApp;
        public String payeeVpa, transactionId, transactionRefId, description, refId, merchantId, amount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public EasyUpiPayment build() {
            if (payeeVpa == null || payeeVpa.trim().isEmpty()) throw new IllegalStateException("Payee UPI id must be set");
            if (amount == null || amount.trim().isEmpty()) throw new IllegalStateException("Amount must be set");
            return new EasyUpiPayment(activity, new Payment(this));
        }
    }
}

// Stand-in for the UPI payment library's payment screen (billing stand-in): answers "not paid" unless a test sets paid.
package dev.ramreshmeena.easyupipayment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import dev.ramreshmeena.easyupipayment.EasyUpiPayment;
import dev.ramreshmeena.easyupipayment.PaymentStatusListener;

import dev.ramreshmeena.easyupipayment.model.Payment;

public class PaymentUiActivity extends Activity {
    /** Only a test may set this. */
    public static boolean paid;
    Payment payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payment = (Payment) getIntent().getSerializableExtra("payment");
        TextView text = new TextView(this);
        text.setText("Pay " + payment.amount + " to " + payment.payeeVpa + " with " + payment.paymentApp + ", transaction " + payment.transactionId
                + "\n" + (paid ? "Payment successful" : "Payment not completed"));
        setContentView(text);
    }

    /** Reports the answer once to the listener that the calling activity left, as the library does when the UPI app returns. */
    @Override
    public void finish() {
        Object listener = EasyUpiPayment.listener;
        EasyUpiPayment.listener = null;
        if (listener instanceof PaymentStatusListener) ((PaymentStatusListener) listener).onPaymentResult(payment, paid);
        super.finish();
    }
}

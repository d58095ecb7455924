// Stand-in for the UPI payment library's payment screen (billing stand-in): answers "not paid" unless a test sets paid.
package dev.ramreshmeena.easyupipayment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import dev.ramreshmeena.easyupipayment.PaymentStatusListener;

import n7.a_2;

public class PaymentUiActivity extends Activity {
    /** Only a test may set this. */
    public static boolean paid;
    a_2 payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payment = (a_2) getIntent().getSerializableExtra("payment");
        TextView text = new TextView(this);
        text.setText("Pay " + payment.i + " to " + payment.c + " with " + payment.b + ", transaction " + payment.d
                + "\n" + (paid ? "Payment successful" : "Payment not completed"));
        setContentView(text);
    }

    /** Reports the answer once to the listener that the calling activity left, as the library does when the UPI app returns. */
    @Override
    public void finish() {
        Object listener = com.bumptech.glide.f.a;
        com.bumptech.glide.f.a = null;
        if (listener instanceof PaymentStatusListener) ((PaymentStatusListener) listener).onPaymentResult(payment, paid);
        super.finish();
    }
}

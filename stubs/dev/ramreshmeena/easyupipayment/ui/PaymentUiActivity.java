// Stand-in for the UPI payment library's payment screen (billing stand-in): answers "not paid" unless a test sets paid.
package dev.ramreshmeena.easyupipayment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import n7.a_2;

public class PaymentUiActivity extends Activity {
    /** Only a test may set this. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2 payment = (a_2) getIntent().getSerializableExtra("payment");
        TextView text = new TextView(this);
        text.setText("Pay " + payment.i + " to " + payment.c + " with " + payment.b + ", transaction " + payment.d
                + "\n" + (paid ? "Payment successful" : "Payment not completed"));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        // The calling activity is no longer needed once the screen is gone.
        com.bumptech.glide.f.a = null;
        super.onDestroy();
    }
}

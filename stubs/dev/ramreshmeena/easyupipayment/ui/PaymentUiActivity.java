// Stand-in for the UPI payment library's payment screen (billing stand-in): answers "not paid" unless a test sets paid.
package dev.ramreshmeena.easyupipayment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import n7.a_2;

public class PaymentUiActivity extends Activity {
    /** Only a test may set this. */
    public static boolean paid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2 payment = (a_2) getIntent().getSerializableExtra("payment");
        boolean done = paid;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] lines = {"App: " + payment.b, "Payee UPI id: " + payment.c, "Amount: " + payment.i,
                "Transaction id: " + payment.d, "Transaction ref id: " + payment.f_2,
                done ? "Payment successful" : "Payment not completed"};
        for (String line : lines) {
            TextView text = new TextView(this);
            text.setText(line);
            layout.addView(text);
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> {
            setResult(done ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        // The calling activity is no longer needed once the screen is gone.
        com.bumptech.glide.f.a = null;
        super.onDestroy();
    }
}

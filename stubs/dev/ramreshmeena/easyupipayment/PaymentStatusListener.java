// Stand-in for the UPI payment library's payment-status listener: told once, when its payment screen closes, whether the payment was paid.
package dev.ramreshmeena.easyupipayment;

import n7.a_2;

public interface PaymentStatusListener {
    void onPaymentResult(a_2 payment, boolean paid);
}

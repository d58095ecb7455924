// Stand-in for the UPI payment library's payment-status listener: told once, when its payment screen closes, whether the payment was paid.
package dev.ramreshmeena.easyupipayment;

import dev.ramreshmeena.easyupipayment.model.Payment;

public interface PaymentStatusListener {
    void onPaymentResult(Payment payment, boolean paid);
}

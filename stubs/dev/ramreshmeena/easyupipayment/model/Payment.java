// Stand-in for the UPI payment library's payment: what the payment screen shows and asks for.
package dev.ramreshmeena.easyupipayment.model;

import java.io.Serializable;

import dev.ramreshmeena.easyupipayment.EasyUpiPayment;

public class Payment implements Serializable {
    public final PaymentApp paymentApp;
    public final String payeeVpa, transactionId, amount;

    public Payment(EasyUpiPayment.Builder builder) {
        paymentApp = builder.paymentApp;
        payeeVpa = builder.payeeVpa;
        transactionId = builder.transactionId;
        amount = builder.amount;
    }
}

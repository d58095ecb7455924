// Stand-in for the UPI payment library's app choice.
package dev.ramreshmeena.easyupipayment.model;

public enum PaymentApp {
    PAYTM, GOOGLE_PAY, PHONE_PE
}

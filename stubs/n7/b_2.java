// Stand-in for the UPI payment library's app choice.
package n7;

public enum b_2 {
    PAYTM, GOOGLE_PAY, PHONE_PE
}

// Stand-in for the UPI payment library's holder of the calling activity, its payment-status listener, while its payment screen is open.
package com.bumptech.glide;

public class f {
    public static Object a;
}

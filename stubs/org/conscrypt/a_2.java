// Stand-in for a string-joining helper: concatenates two strings.
package org.conscrypt;

public class a_2 {
    public static String f(String a, String b) {
        return a + b;
    }
}

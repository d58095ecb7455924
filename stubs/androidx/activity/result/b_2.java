// Stand-in for AndroidX ActivityResult: n is the result code, o the returned data.
package androidx.activity.result;

import android.content.Intent;

public class b_2 {
    public final int n;
    public final Intent o;

    public b_2(int resultCode, Intent data) {
        n = resultCode;
        o = data;
    }
}

// Stand-in for ContextCompat.checkSelfPermission.
package d0;

import android.content.Context;

public class h_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

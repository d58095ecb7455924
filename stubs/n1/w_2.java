// Stand-in for Firebase's NotificationParams: reads the notification keys of a message bundle.
package n1;

import android.os.Bundle;

public class w_2 {
    public final Bundle a;

    public w_2(Bundle data) {
        a = data;
    }

    /** True when the bundle carries a notification title or body. */
    public static boolean t(Bundle data) {
        return data.containsKey("gcm.n.title") || data.containsKey("gcm.n.body");
    }
}

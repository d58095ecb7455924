// Stand-in for NotificationManagerCompat: wraps the system NotificationManager and its side channel.
package c0;

import android.app.NotificationManager;
import android.content.Context;

public class e0_2 {
    public static final Object e = new Object();
    public static d0_2 f;
    public final NotificationManager a;

    public e0_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

// Stand-in for NotificationManagerCompat's notify task: package, id and notification to post.
package c0;

import android.app.Notification;

public class a0_2 {
    public final int b;
    public final Notification c;

    public a0_2(String packageName, int id, Notification notification) {
        b = id;
        c = notification;
    }
}

// Stand-in for the notification channel helpers: the app's "result_updates" channel.
package o0;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public class e_2 {
    public static NotificationChannel t(NotificationManager manager) {
        return manager.getNotificationChannel("result_updates");
    }

    public static NotificationChannel a() {
        return new NotificationChannel("result_updates", "Result updates", NotificationManager.IMPORTANCE_HIGH);
    }
}

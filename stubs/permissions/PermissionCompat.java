// Stand-in for ActivityCompat's permission helpers (notification permission).
package permissions;

import android.app.Activity;

public class PermissionCompat {
    public static int checkNotificationPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * The request code here is always 1, while ActivityCompat.requestPermissions takes it as an
     * argument.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}

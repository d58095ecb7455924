// Stand-in for NotificationCompat.Builder: builds a platform Notification.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class p_2 {
    final Context context;
    final String channel;
    public Notification t = new Notification();
    public CharSequence e, f;
    public PendingIntent g;
    public int j;
    public String n;
    n_2 style;
    boolean autoCancel;

    public p_2(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    /** Limits a text to 5120 characters, as notifications keep no more. */
    public static CharSequence b(CharSequence text) {
        return text == null || text.length() <= 5120 ? text : text.subSequence(0, 5120);
    }

    public void e(n_2 style) {
        this.style = style;
    }

    public void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    /**
     * NotificationCompat.Builder leaves the style out when none was set, but this stub always adds
     * a big-text style from style.o, so e must be called before this.
     */
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channel) : new Notification.Builder(context);
        Notification built = builder.setContentTitle(e).setContentText(f).setContentIntent(g).setAutoCancel(autoCancel)
                .setPriority(j).setCategory(n).setSmallIcon(t.icon)
                .setStyle(new Notification.BigTextStyle().bigText(style.o)).build();
        built.sound = t.sound;
        built.audioStreamType = t.audioStreamType;
        built.audioAttributes = t.audioAttributes;
        built.defaults = t.defaults;
        built.flags |= t.flags;
        return built;
    }
}

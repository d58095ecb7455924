// Stand-in for NotificationCompat.Builder: builds a platform Notification.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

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
        t.when = System.currentTimeMillis();
    }

    /** Limits a text to 5120 characters, as notifications keep no more. */
    public static CharSequence b(CharSequence text) {
        return text == null || text.length() <= 5120 ? text : text.subSequence(0, 5120);
    }

    public p_2 e(n_2 style) {
        this.style = style;
        return this;
    }

    public p_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setContentTitle(e).setContentText(f).setContentIntent(g).setAutoCancel(autoCancel)
                .setPriority(j).setCategory(n).setWhen(t.when);
        if (t.icon != 0) builder.setSmallIcon(t.icon);
        if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.o));
        Notification built = builder.build();
        built.sound = t.sound;
        built.audioStreamType = t.audioStreamType;
        built.audioAttributes = t.audioAttributes;
        built.defaults = t.defaults;
        built.flags |= t.flags;
        return built;
    }
}

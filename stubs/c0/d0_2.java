// Stand-in for NotificationManagerCompat's side channel: its Handler posts each queued task to the manager.
package c0;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class d0_2 implements Handler.Callback {
    final NotificationManager manager;
    public final Handler o = new Handler(Looper.getMainLooper(), this);

    public d0_2(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean handleMessage(Message message) {
        a0_2 task = (a0_2) message.obj;
        manager.notify(null, task.b, task.c);
        return true;
    }
}

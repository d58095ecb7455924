/*
 * Shows a system notification for each incoming push message that carries a title and text. It
 * uses the "result_updates" channel, the default notification sound and high priority, and a tap
 * returns to MainActivity. onCreate makes sure a channel exists on Android 8.0 and later. Nothing
 * is shown when the notifications permission is not granted.
 */
package com.zaltalio.gurujiclub;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import c0.a0_2;
import c0.d0_2;
import c0.e0_2;
import c0.n_2;
import c0.o_2;
import c0.p_2;

import d0.h_2;

import n1.w_2;

import o0.e_2;

import s6.k_2;
import s6.q_2;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void c(q_2 remoteMessage) {
        // When the message has no notification object yet and a check on its data bundle passes,
        // one is built from that bundle, so the block below can still run for it.
        Bundle data = remoteMessage.n;
        if (remoteMessage.o == null && w_2.t(data)) {
            remoteMessage.o = new k_2(new w_2(data));
        }

        k_2 notification = remoteMessage.o;
        if (notification != null) {

            String title   = (String) notification.a;
            String message = (String) notification.b;

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // UPDATE_CURRENT replaces the extras of an earlier pending intent with request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            p_2 builder =
                    new p_2(this, "result_updates");

            builder.t.icon = R.drawable.logo_bg;

            builder.e = p_2.b(title);
            builder.f = p_2.b(message);
            // The expanded style repeats the full message, so long text is not cut to one line
            // when the notification is expanded.
            n_2 bigTextStyle = new n_2();
            bigTextStyle.o = p_2.b(message);
            builder.e(bigTextStyle);
            builder.c(true);
            builder.g = pendingIntent;

            builder.t.sound = defaultSound;
            builder.t.audioStreamType = Notification.STREAM_DEFAULT;
            // Sound, stream and audio attributes set on the notification apply before Android 8.0;
            // from 8.0 the channel's own settings decide.
            builder.t.audioAttributes =
                    o_2.a(
                            o_2.e(
                                    o_2.c(
                                            o_2.b(),
                                            AudioAttributes.CONTENT_TYPE_SONIFICATION),
                                    AudioAttributes.USAGE_NOTIFICATION));

            builder.j = Notification.PRIORITY_HIGH;
            builder.t.defaults = Notification.DEFAULT_ALL;
            builder.t.flags |= Notification.FLAG_SHOW_LIGHTS;
            builder.n = "msg";

            // Without the notifications permission, the message is dropped without showing
            // anything.
            if (h_2.a(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {

                e0_2 notificationManager = new e0_2(this);
                // Using the clock as the id gives each message its own id, so a new one does not
                // replace the last; the cast keeps only the low 32 bits, so the id can be
                // negative.
                int id = (int) System.currentTimeMillis();
                Notification built = builder.a();
                Bundle extras = built.extras;
                // When the built notification's extras ask for the side channel, it is passed as a
                // task to a handler on a shared object created once under the lock. Any system
                // copy under the same id is then cancelled, and the method returns.
                if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                    // delivered through the side channel instead of the system manager
                    a0_2 task = new a0_2(getPackageName(), id, built);
                    synchronized (e0_2.e) {
                        if (e0_2.f == null) {
                            e0_2.f = new d0_2(getApplicationContext());
                        }
                        e0_2.f.o.obtainMessage(0, task).sendToTarget();
                    }
                    notificationManager.a.cancel(null, id);
                    return;
                }
                // Posted with no tag, so the id alone identifies it.
                notificationManager.a.notify(null, id, built);
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android 8.0 (API 26); the channel is created only
        // when the lookup returns null, so later service starts do not recreate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (e_2.t(manager) == null) {
                manager.createNotificationChannel(e_2.a());
            }
        }
    }
}

// Stand-in for FirebaseMessagingService: a started service whose intent extras are the incoming message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import s6.q_2;

public abstract class FirebaseMessagingService extends Service {
    /** Called with each message delivered to the service. */
    public abstract void c(q_2 message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        c(new q_2(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

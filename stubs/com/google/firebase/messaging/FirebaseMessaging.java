// Stand-in for Firebase Cloud Messaging topics: no server here, subscriptions are kept in memory.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import n4.n_2;

public class FirebaseMessaging {
    static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    /** Subscribes to a topic; the task completes on the main looper. */
    public n_2 g(String topic) {
        n_2 task = new n_2();
        new Handler(Looper.getMainLooper()).post(() -> {
            topics.add(topic);
            task.complete();
        });
        return task;
    }
}

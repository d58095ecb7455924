// Stand-in for Firebase Cloud Messaging topics: no server here, subscriptions are kept in memory.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic; the task completes on the main looper. */
    public Task subscribeToTopic(String topic) {
        Task task = new Task();
        new Handler(Looper.getMainLooper()).post(() -> {
            topics.add(topic);
            task.complete();
        });
        return task;
    }
}

// Stand-in for Picasso: one instance with a worker pool for downloads and a main-thread handler for results.
package com.squareup.picasso;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Picasso {
    static final Picasso instance = new Picasso();
    final ExecutorService workers = Executors.newFixedThreadPool(2);
    final Handler main = new Handler(Looper.getMainLooper());

    /** Replaces scheme and host with the system property gurujiclub.backend when it is set. */
    public static String routed(String url) {
        String backend = System.getProperty("gurujiclub.backend");
        return backend == null ? url : url.replaceFirst("^\\w+://[^/]*", backend);
    }

    public static Picasso get() {
        return instance;
    }
}

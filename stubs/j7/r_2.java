// Stand-in for Picasso: one instance with a worker pool for downloads and a main-thread handler for results.
package j7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class r_2 {
    static final r_2 instance = new r_2();
    final ExecutorService workers = Executors.newFixedThreadPool(2);
    final Handler main = new Handler(Looper.getMainLooper());

    /** Replaces scheme and host with the system property gurujiclub.backend when it is set. */
    public static String routed(String url) {
        String backend = System.getProperty("gurujiclub.backend");
        return backend == null ? url : url.replaceFirst("^\\w+://[^/]*", backend);
    }

    public static r_2 d() {
        return instance;
    }
}

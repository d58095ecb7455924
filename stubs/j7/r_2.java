// Stand-in for Picasso: one instance with a worker pool for downloads and a main-thread handler for results.
package j7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class r_2 {
    static r_2 instance;
    final ExecutorService workers = Executors.newFixedThreadPool(2);
    final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized r_2 d() {
        if (instance == null) instance = new r_2();
        return instance;
    }
}

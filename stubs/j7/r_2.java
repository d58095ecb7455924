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

    public static r_2 d() {
        return instance;
    }
}

package androidx.activity;

import com.android.volley.toolbox.Volley;
import com.zaltalio.gurujiclub.MainActivity;

/**
 * Work posted to run after a screen's onCreate; mode 20 is the home screen's first load.
 */
public final class AfterCreateRunnable implements Runnable {
    public final int mode;
    public final Object owner;

    public AfterCreateRunnable(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 20:
                MainActivity activity = (MainActivity) owner;
                activity.requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                activity.fetchHomeData();
                activity.fetchDelhiMarkets();
                break;
        }
    }
}

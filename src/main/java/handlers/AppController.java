package handlers;

import android.content.Context;

import com.bumptech.glide.c_2;

/** The one app-wide holder of the request queue. */
public final class AppController {
    static AppController instance;
    public y1.j_2 requestQueue;

    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController();
            instance.requestQueue = c_2.m(context.getApplicationContext());
        }
        return instance;
    }
}

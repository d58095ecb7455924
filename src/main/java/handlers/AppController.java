/*
 * Lazily creates one shared holder with one Volley request queue. The method is synchronized so
 * that concurrent first calls cannot build two, and the queue uses the application context so it
 * does not keep an activity alive.
 */
package handlers;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
/** The one app-wide holder of the request queue. */
public final class AppController {
    static AppController instance;
    public RequestQueue requestQueue;

    public static synchronized AppController getInstance(Context context) {
        if (instance == null) {
            instance = new AppController();
            instance.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return instance;
    }
}

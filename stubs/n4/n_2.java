// Stand-in for the Play services Task: completes on the main looper and then calls its completion listeners.
package n4;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class n_2 {
    final ArrayList<d_2> listeners = new ArrayList<>();
    boolean complete;

    /** Adds a completion listener; one added after completion is called too. */
    public n_2 b(d_2 listener) {
        if (complete) new Handler(Looper.getMainLooper()).post(() -> listener.f(this));
        else listeners.add(listener);
        return this;
    }

    public void complete() {
        complete = true;
        for (d_2 listener : new ArrayList<>(listeners)) listener.f(this);
        listeners.clear();
    }
}

// Stand-in for the Play services Task: completes on the main looper and then calls its completion listeners.
package n4;

import java.util.ArrayList;

public class n_2 {
    final ArrayList<d_2> listeners = new ArrayList<>();

    public n_2 b(d_2 listener) {
        listeners.add(listener);
        return this;
    }

    public void complete() {
        for (d_2 listener : listeners) listener.f(this);
    }
}

// Stand-in for the Play services Task: completes on the main looper and then calls its completion listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;

public class Task {
    final ArrayList<OnCompleteListener> listeners = new ArrayList<>();

    public Task addOnCompleteListener(OnCompleteListener listener) {
        listeners.add(listener);
        return this;
    }

    public void complete() {
        for (OnCompleteListener listener : listeners) listener.onComplete(this);
    }
}

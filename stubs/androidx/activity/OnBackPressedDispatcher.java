// Stand-in for AndroidX OnBackPressedDispatcher: addCallback(owner, callback) adds a callback, onBackPressed() presses back.
package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

public class OnBackPressedDispatcher {
    final Activity owner;
    final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    public OnBackPressedDispatcher(Activity owner) {
        this.owner = owner;
    }

    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        callbacks.add(callback);
    }

    /** The newest enabled callback handles back; with none, the activity finishes. */
    public void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).isEnabled()) {
                callbacks.get(i).handleOnBackPressed();
                return;
            }
        }
        owner.finish();
    }
}

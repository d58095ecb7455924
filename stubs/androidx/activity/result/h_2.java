// Stand-in for AndroidX ActivityResultRegistry: b maps keys to request codes, d holds launched keys.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.d0_2;

import java.util.ArrayList;
import java.util.HashMap;

public class h_2 {
    public final HashMap b = new HashMap();
    public final ArrayList d = new ArrayList();
    // The callback registered as number i has key "activity_rq#i" and request code 0x10000 + i.
    final ArrayList<c_2> callbacks = new ArrayList<>();
    final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(d0_2 contract, c_2 callback) {
        String key = "activity_rq#" + callbacks.size();
        b.put(key, 0x10000 + callbacks.size());
        callbacks.add(callback);
        return new ActivityResultLauncher(key, contract, this);
    }

    public void b(int requestCode, d0_2 contract, Object input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    /** Hands a result to its callback; false when the code is not one of this registry's. */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        int i = requestCode - 0x10000;
        if (i < 0 || i >= callbacks.size()) return false;
        d.remove("activity_rq#" + i);
        callbacks.get(i).a(new b_2(resultCode, data));
        return true;
    }
}

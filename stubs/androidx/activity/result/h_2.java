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
    final HashMap<Integer, c_2> callbacks = new HashMap<>();
    final HashMap<Integer, String> keys = new HashMap<>();
    final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(d0_2 contract, c_2 callback) {
        int code = 0x10000 + b.size();
        String key = "activity_rq#" + b.size();
        b.put(key, code);
        callbacks.put(code, callback);
        keys.put(code, key);
        return new ActivityResultLauncher(key, contract, this);
    }

    public void b(int requestCode, d0_2 contract, Object input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    /** Hands a result to its callback; false when the code is not one of this registry's. */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        c_2 callback = callbacks.get(requestCode);
        if (callback == null) return false;
        d.remove(keys.get(requestCode));
        callback.a(new b_2(resultCode, data));
        return true;
    }
}

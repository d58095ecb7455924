// Stand-in for AndroidX's registered result launcher: d the key, e the contract, f the registry.
package androidx.activity.result;

import androidx.fragment.app.d0_2;

public class d_2 {
    public final String d;
    public final d0_2 e;
    public final h_2 f;

    public d_2(String key, d0_2 contract, h_2 registry) {
        d = key;
        e = contract;
        f = registry;
    }
}

// Stand-in for AndroidX ActivityResultLauncher.
package androidx.activity.result;

import androidx.fragment.app.d0_2;

/**
 * No launch() here, unlike AndroidX's launcher.
 */
public class ActivityResultLauncher<I> extends d_2 {
    public ActivityResultLauncher(String key, d0_2 contract, h_2 registry) {
        super(key, contract, registry);
    }
}

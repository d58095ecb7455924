// Stand-in for AndroidX's ActivityResultContracts: mode 2 is StartActivityForResult (the input is the Intent).
package androidx.fragment.app;

import android.content.Intent;

public class d0_2 {
    public final int mode;

    public d0_2(int mode) {
        this.mode = mode;
    }

    public Intent createIntent(Object input) {
        return (Intent) input;
    }
}

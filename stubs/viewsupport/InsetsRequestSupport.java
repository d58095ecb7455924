// Stand-in for ViewCompat.requestApplyInsets.
package viewsupport;

import android.view.View;

public class InsetsRequestSupport {
    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}

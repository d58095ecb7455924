// Stand-in for ViewCompat.setOnApplyWindowInsetsListener.
package viewsupport;

import android.view.View;

public class InsetsListenerSupport {
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        ViewRegistry.views.put(view, listener);
        view.setOnApplyWindowInsetsListener(listener);
    }
}

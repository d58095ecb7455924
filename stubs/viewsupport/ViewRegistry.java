// Stand-in for ViewCompat's per-view store: the insets listener set on each view, held weakly.
package viewsupport;

import java.util.WeakHashMap;

public class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}

// Stand-in for the compat wrapper of a window's decor view: toggles its system UI visibility flags.
package decor;

import android.view.View;

public class DecorViewHandle {
    public final View view;

    public DecorViewHandle(View view) {
        this.view = view;
    }

    public void setFlag(int flag, boolean on) {
        int flags = view.getSystemUiVisibility();
        view.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

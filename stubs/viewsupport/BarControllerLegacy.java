// Stand-in for WindowInsetsControllerCompat before API 23: sets the light-bar flags, which such platforms ignore.
package viewsupport;

import android.view.View;
import android.view.Window;

import barstyle.BarController;
import decor.DecorViewHandle;

/**
 * Sets the flags at any API level; the compat class skips status bars below 23 and navigation bars
 * below 26.
 */
public class BarControllerLegacy extends BarController {
    public final Window window;
    public final DecorViewHandle decor;

    public BarControllerLegacy(Window window, DecorViewHandle decor) {
        this.window = window;
        this.decor = decor;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}

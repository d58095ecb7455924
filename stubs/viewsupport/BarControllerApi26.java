// Stand-in for WindowInsetsControllerCompat on API 26-29: a light navigation bar needs an opaque, drawn bar background.
package viewsupport;

import android.view.Window;
import android.view.WindowManager;

import decor.DecorViewHandle;

public class BarControllerApi26 extends BarControllerApi23 {
    public BarControllerApi26(Window window, DecorViewHandle decor) {
        super(window, decor);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.setLightNavigationBars(light);
    }
}

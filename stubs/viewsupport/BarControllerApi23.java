// Stand-in for WindowInsetsControllerCompat on API 23-25: a light status bar needs an opaque, drawn bar background.
package viewsupport;

import android.view.Window;
import android.view.WindowManager;

import decor.DecorViewHandle;

public class BarControllerApi23 extends BarControllerLegacy {
    public BarControllerApi23(Window window, DecorViewHandle decor) {
        super(window, decor);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.setLightStatusBars(light);
    }
}

// Stand-in for WindowInsetsControllerCompat on API 30+: sets the light-bar appearance on the WindowInsetsController.
package viewsupport;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import barstyle.BarController;
import decor.DecorViewHandle;

public class BarControllerApi30 extends BarController {
    final WindowInsetsController controller;
    final DecorViewHandle decor;
    public Window window;

    public BarControllerApi30(WindowInsetsController controller, DecorViewHandle decor) {
        this.controller = controller;
        this.decor = decor;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        // The decor flag is kept in step too, since parts of the system still read it.
        if (window != null) decor.setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    void setAppearance(int appearance, boolean on) {
        controller.setSystemBarsAppearance(on ? appearance : 0, appearance);
    }
}

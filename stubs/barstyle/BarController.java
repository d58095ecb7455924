// Stand-in for WindowInsetsControllerCompat's implementation base: light or dark system bar icons.
package barstyle;

public abstract class BarController {
    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}

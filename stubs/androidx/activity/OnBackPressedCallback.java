// Stand-in for AndroidX OnBackPressedCallback: a back handler that can be switched on and off.
package androidx.activity;

public abstract class OnBackPressedCallback {
    boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

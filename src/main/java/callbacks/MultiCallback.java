/*
 * Window-inset listener for a BaseActivity's root view; only mode 21 acts, and every other mode
 * passes the insets through untouched.
 */
package callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import app.club.handlers.BaseActivity;

/**
 * Window insets of a BaseActivity; mode 21 pads the content by the system bars and sizes the
 * status-bar overlay to the top inset.
 */
public final class MultiCallback implements View.OnApplyWindowInsetsListener {
    public final int mode;
    public final BaseActivity activity;

    public MultiCallback(int mode, BaseActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (mode) {
            case 21:
                BaseActivity a = activity;
                // Each inset is added to the base padding saved on the activity, not to the view's
                // current padding, so repeated inset passes do not pile up; a top inset of 24 px
                // on a base of 8 gives 32.
                view.setPadding(a.paddingLeft + insets.getSystemWindowInsetLeft(), a.paddingTop + insets.getSystemWindowInsetTop(),
                        a.paddingRight + insets.getSystemWindowInsetRight(), a.paddingBottom + insets.getSystemWindowInsetBottom());
                ViewGroup.LayoutParams params = a.statusBarView.getLayoutParams();
                params.height = insets.getSystemWindowInsetTop();
                a.statusBarView.setLayoutParams(params);
                break;
        }
        return insets;
    }
}

/*
 * Gives every subclass the same locale and window setup. attachBaseContext swaps in a context
 * whose locale comes from the saved "app_language" setting. onCreate makes the window draw behind
 * transparent system bars and sets the bar appearance through a controller chosen by API level.
 * Every setContentView overload then adds a colored strip at the top of the decor view and an
 * insets listener on the content view. The content view's starting padding is kept in public
 * fields so code given this activity can read it.
 */
package app.club.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import java.util.Locale;
import java.util.WeakHashMap;

import barstyle.BarController;
import callbacks.MultiCallback;
import decor.DecorViewHandle;
import viewsupport.BarControllerApi23;
import viewsupport.BarControllerApi26;
import viewsupport.BarControllerApi30;
import viewsupport.BarControllerLegacy;
import viewsupport.InsetsListenerSupport;
import viewsupport.InsetsRequestSupport;
import viewsupport.ViewRegistry;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created once per activity and reused, so repeated setContentView calls do not stack extra
     * strips.
     */
    public View statusBarView;
    /**
     * The padding android.R.id.content had when the layout was last set, before any insets
     * handling.
     */
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    @Override
    public final void attachBaseContext(Context base) {
        // This runs before onCreate, so resources loaded afterwards already use the chosen
        // language. With no stored choice, "en" is used.
        SharedPreferences prefs = base.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String langCode = prefs.getString("app_language", "en");
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration config = base.getResources().getConfiguration();
        Context ctx;
        // From API 24 on, a new configuration context is passed up. Older levels change the base
        // resources in place and keep the base context.
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocale(locale);
            ctx = base.createConfigurationContext(config);
        } else {
            config.locale = locale;
            base.getResources().updateConfiguration(config, base.getResources().getDisplayMetrics());
            ctx = base;
        }
        super.attachBaseContext(ctx);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content extend under the status and navigation bars. Color 0 makes both bars fully
        // transparent, which is why a colored view is later placed in the status bar area.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        applyWindowAppearanceCompat();
    }

    private void applyWindowAppearanceCompat() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        BarController controller;
        DecorViewHandle wrapper = new DecorViewHandle(decorView);
        // Pick the bar controller implementation matching the platform level
        if (Build.VERSION.SDK_INT >= 30) {
            // getInsetsController exists only from API 30, which is why it is called only in this
            // branch. The window is assigned to the controller after construction.
            BarControllerApi30 api30Controller = new BarControllerApi30(window.getInsetsController(), wrapper);
            controller = api30Controller;
            api30Controller.window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new BarControllerApi26(window, wrapper);
        } else if (Build.VERSION.SDK_INT >= 23) {
            controller = new BarControllerApi23(window, wrapper);
        } else {
            controller = new BarControllerLegacy(window, wrapper);
        }
        // Both bars get the non-light appearance whichever controller was chosen.
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(false);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Each overload sets the layout first, because applyEdgeToEdgeInsets needs
        // android.R.id.content to hold the new content.
        super.setContentView(layoutResID);
        applyEdgeToEdgeInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyEdgeToEdgeInsets();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyEdgeToEdgeInsets();
    }

    public final void applyEdgeToEdgeInsets() {
        View contentView = findViewById(android.R.id.content);
        // Returns without changes if there is no content view yet.
        if (contentView == null) return;
        paddingLeft = contentView.getPaddingLeft();
        paddingTop = contentView.getPaddingTop();
        paddingRight = contentView.getPaddingRight();
        paddingBottom = contentView.getPaddingBottom();
        if (statusBarView == null) {
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            statusBarView = new View(this);
            statusBarView.setBackgroundColor(Color.parseColor("#024467"));
            // The strip starts at zero height with top gravity, so it takes no space until its
            // height is changed. bringToFront keeps it above content drawn under the transparent
            // bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 0);
            params.gravity = android.view.Gravity.TOP;
            decorView.addView(statusBarView, params);
            statusBarView.bringToFront();
        }
        // The callback receives this activity. Insets are requested only after the listener is
        // attached, so the dispatch that the request triggers reaches it.
        MultiCallback applyInsets = new MultiCallback(21, this);
        WeakHashMap viewMap = ViewRegistry.views;
        InsetsListenerSupport.setInsetsListener(contentView, applyInsets);
        InsetsRequestSupport.requestInsets(contentView);
    }
}

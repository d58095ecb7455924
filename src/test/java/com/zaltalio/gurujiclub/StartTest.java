package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start: `mvn -q test -Dtest=StartTest` is the README's start command and prints each screen. */
public class StartTest extends AppTestBase {
    @Test
    public void launcherLoadsConfigThenOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), start().getClass().getName());
        assertNotNull(prefs().getString("otp_verification", null));
    }

    @Test
    public void storedMobileOpensHome() throws Exception {
        prefs().edit().putString("mobile", "9000000001").commit();
        assertEquals(MainActivity.class.getName(), start().getClass().getName());
    }

    /** Opens the manifest's launcher, waits for the screen it opens, opens that one and prints both. */
    static Activity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return open(next[0]);
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + type.getSimpleName() + texts);
        return activity;
    }

    static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.append("\n  ").append(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

/*
 * Launches the app the way the home-screen launcher would and checks where it ends up. With empty
 * preferences it reaches login and otp_verification gets stored. With a stored mobile it reaches
 * home. start chains the first screen to the one it opens through show, which builds each screen
 * and prints its text.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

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
        // commit() writes synchronously, so the mobile is already stored when the launcher's
        // screen reads the preferences.
        prefs().edit().putString("mobile", "9000000001").commit();
        assertEquals(MainActivity.class.getName(), start().getClass().getName());
    }

    /** Opens the manifest's launcher, waits for the screen it opens, opens that one and prints both. */
    static Activity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polls for, since a lambda can only
        // capture effectively final locals.
        until(() -> (started[0] = next(splash)) != null);
        return show(started[0]);
    }

    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // filled before texts reads them.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName() + texts(activity.getWindow().getDecorView()));
        return activity;
    }
}

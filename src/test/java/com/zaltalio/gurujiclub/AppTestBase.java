package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Runs the app under Robolectric against the backend stand-in; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startBackend() throws Exception {
        Backend.start();
    }

    /** Lets the requests a test leaves in flight answer within it, so that no answer reaches the next test. */
    @After
    public void settleRequests() throws InterruptedException {
        for (int quiet = 0; quiet < 2; quiet++) {
            until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                    t -> t.getClass().getName().startsWith("com.android.volley.") && t.getState() != Thread.State.WAITING));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the backend answers on worker threads). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("matka", Context.MODE_PRIVATE);
    }

    /** A backend user (name Ravi, password "secret") with this balance. */
    static Backend.User user(String mobile, int wallet) {
        Backend.User user = new Backend.User();
        user.mobile = mobile;
        user.name = "Ravi";
        user.password = "secret";
        user.code = "R" + mobile;
        user.session = "s" + mobile;
        user.wallet = wallet;
        Backend.users.put(mobile, user);
        return user;
    }

    /** A backend user logged in on this device. */
    static Backend.User login(String mobile, int wallet) {
        Backend.User user = user(mobile, wallet);
        prefs().edit().putString("mobile", mobile).putString("session", user.session).putString("wallet", String.valueOf(wallet)).commit();
        return user;
    }

    /** Calls a backend endpoint as another client would (name, value, ...). */
    static JSONObject call(String php, String... pairs) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        return new JSONObject(Backend.ROUTES.get(php).answer(params));
    }

    /** Opens a screen with these string extras (name, value, ...). */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(type, intent);
    }

    /** Opens the screen that the intent starts, which must be this type. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        opens(type, intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent opens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen that this one started, or null. */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Clicks a view of the screen and returns the screen it started at once, or null. */
    static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return next(screen);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The texts (or hints) that a view shows, one a line. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (!view.isShown()) return "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.append("\n  ").append(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}

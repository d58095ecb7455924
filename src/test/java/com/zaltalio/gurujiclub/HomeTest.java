/*
 * Drives the home screen, MainActivity, through Robolectric against the Backend test data. It
 * checks what the screen shows after loading, how it reloads and reports failures, where its
 * controls lead, how it prompts for updates and permissions, and how it lays out under system
 * insets. Most tests log a user in through the base-class helpers and then open the screen with
 * home(). home() waits until both market lists have adapters and the refresh container is visible.
 * Tests change shared state such as Backend.data, the backend system property, preferences and
 * granted permissions, and the update test restores the version it edits in a finally block.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Insets;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class HomeTest extends AppTestBase {
    /**
     * The notification permission string, checked both as the permission the home screen requests
     * and as the one granted so the messaging service may post.
     */
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    /**
     * Opens MainActivity and blocks until loading has finished, meaning the refresh container is
     * shown and both RecyclerViews have adapters, so callers can read rows at once.
     */
    static MainActivity home() {
        MainActivity a = open(MainActivity.class);
        until(() -> a.swipeRefresh.getVisibility() == View.VISIBLE && a.recyclerView.getAdapter() != null
                && a.recyclerView2.getAdapter() != null);
        return a;
    }

    /**
     * Reaches the content view of row i by going two ViewGroup levels down from the list child at
     * i. The index counts attached child views, not adapter positions, so only rows already laid
     * out can be reached.
     */
    static View row(RecyclerView list, int i) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void homeShowsBalanceMarketsBannersAndNotice() {
        // The backend user gets a wallet of 750 before the screen is created, so the balance text
        // and the stored wallet and code preferences all come from this first load.
        login("9100000001", 0).wallet = 750;
        // The controller is only created at this point, which lets the test check the state before
        // start: the loader visible and the refresh container hidden.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        assertEquals(View.VISIBLE, a.loadingGif.getVisibility());
        assertEquals(View.GONE, a.swipeRefresh.getVisibility());
        c.start().resume().visible();
        // The test also waits for the marquee, so the notice fetch has landed as well as both
        // lists.
        until(() -> a.recyclerView.getAdapter() != null && a.recyclerView2.getAdapter() != null && a.marqueeText.length() > 0);
        assertEquals(View.GONE, a.loadingGif.getVisibility());
        assertEquals("750", text(a.balanceText));
        assertEquals("750", prefs().getString("wallet", null));
        assertEquals("R9100000001", prefs().getString("code", null));
        assertEquals("9100000001", text(a.mobileText));
        assertEquals(View.VISIBLE, a.playStarlineLayout.getVisibility());
        assertEquals("KALYAN", text(row(a.recyclerView, 0).findViewById(R.id.market_name)));
        assertEquals("148-37-458", text(row(a.recyclerView, 0).findViewById(R.id.market_result)));
        // The copy-paste action is hidden in the first list's rows, while the second list's rows
        // use it to open CopyPaste.
        assertEquals(View.GONE, row(a.recyclerView, 0).findViewById(R.id.copy_paste).getVisibility());
        assertEquals("DISAWAR", text(row(a.recyclerView2, 0).findViewById(R.id.market_name)));
        assertEquals(3, a.recyclerView2.getChildCount());
        assertEquals("Results are declared on time. Play responsibly.", text(a.marqueeText));
        // No alert dialog means there is no update prompt while the backend version is not newer
        // than the installed one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // banners advance by themselves, wrapping after the last
        assertEquals(3, a.viewPager.getAdapter().getCount());
        // The first advance is awaited after 5000 ms and each later one after 3500 ms. With three
        // pages, the third wait moves the pager from index 2 back to 0.
        pass(Duration.ofMillis(5000));
        assertEquals(1, a.viewPager.getCurrentItem());
        pass(Duration.ofMillis(3500));
        assertEquals(2, a.viewPager.getCurrentItem());
        pass(Duration.ofMillis(3500));
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void pullAndRefreshButtonReloadBothLists() {
        // The returned backend user is kept so its wallet can be changed between reloads and the
        // new balance observed on screen.
        Backend.User u = login("9100000002", 0);
        MainActivity a = home();
        u.wallet = 900;
        // The second list's adapter is captured because each reload installs a new adapter object,
        // so reference inequality proves the list was reloaded.
        Object delhi = a.recyclerView2.getAdapter();
        long t = 0;
        // A synthetic down, move and up sequence pulls 390 pixels downward, from y 10 to y 400,
        // which this test relies on to trigger the refresh listener.
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        until(() -> "900".equals(text(a.balanceText)) && a.recyclerView2.getAdapter() != delhi);
        // False here shows the pull spinner was stopped once the reload finished.
        assertFalse(a.swipeRefresh.mRefreshing);
        u.wallet = 1200;
        Object delhi2 = a.recyclerView2.getAdapter();
        // The floating refresh button takes the other reload path, which shows the full-screen
        // loader again rather than the pull spinner.
        a.refreshFab.performClick();
        assertEquals(View.VISIBLE, a.loadingGif.getVisibility());
        until(() -> a.swipeRefresh.getVisibility() == View.VISIBLE && a.recyclerView2.getAdapter() != delhi2
                && "1200".equals(text(a.balanceText)));
        // The button is enabled again after the load, so it can be tapped repeatedly.
        assertTrue(a.refreshFab.isEnabled());
    }

    @Test
    public void failedLoadSaysSoAndAccountStateDecidesMenu() {
        login("9100000003", 0);
        // Overwriting the stored session with another value makes the loaded account state hide
        // the starline entry and the bottom navigation, while the first list still shows its three
        // rows.
        prefs().edit().putString("session", "other-device").commit();
        MainActivity a = home();
        assertEquals(View.GONE, a.playStarlineLayout.getVisibility());
        assertEquals(View.GONE, a.bottomNavContainer.getVisibility());
        assertEquals(3, a.recyclerView.getChildCount());

        // An unknown mobile makes the load fail with the Invalid user toast, and the loader is
        // hidden afterwards rather than left spinning.
        prefs().edit().putString("mobile", "9100000099").commit();
        MainActivity unknown = open(MainActivity.class);
        until(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, unknown.loadingGif.getVisibility());

        // Removing the cached wallet leaves nothing to show, so after the failed request the
        // balance keeps its Loading placeholder.
        prefs().edit().remove("wallet").commit();
        // Pointing the backend at port 1 on loopback makes requests fail with a connection error,
        // which the screen reports as a connectivity toast.
        System.setProperty("gurujiclub.backend", "http://127.0.0.1:1");
        MainActivity offline = open(MainActivity.class);
        until(() -> offline.swipeRefresh.getVisibility() == View.VISIBLE);
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Loading", text(offline.balanceText));
        // Waiting for the progress dialog to close ensures the failed load has finished before the
        // drawer is opened.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The back icon opens the navigation drawer instead of leaving the screen.
        offline.backIcon.performClick();
        assertEquals(View.VISIBLE, offline.navView.getVisibility());
    }

    @Test
    public void marketsAndBannersOpenPlay() {
        login("9100000004", 0);
        MainActivity a = home();
        // Play on the first row of the first list starts MultiBetActivity for the single game,
        // carrying the market name, its shown time and the open_av extra.
        row(a.recyclerView, 0).findViewById(R.id.play).performClick();
        Intent bet = opens(MultiBetActivity.class, next(a));
        assertEquals("single", bet.getStringExtra("game"));
        assertEquals("KALYAN", bet.getStringExtra("market"));
        assertEquals("05:45 PM", bet.getStringExtra("timingCountDown"));
        assertEquals("1", bet.getStringExtra("open_av"));

        // Tapping the whole row in the second list also starts a bet screen, but for the jodi game
        // and with an sp_time extra.
        row(a.recyclerView2, 0).performClick();
        bet = next(a);
        assertEquals("jodi", bet.getStringExtra("game"));
        assertEquals("1", bet.getStringExtra("sp_time"));
        row(a.recyclerView2, 0).findViewById(R.id.copy_paste).performClick();
        assertEquals("DISAWAR", opens(CopyPaste.class, next(a)).getStringExtra("market"));

        // Banner 0 opens a bet for the market it names. After the pager moves to page 1, the same
        // click yields a view intent for that banner's link, so the click handler follows the
        // current item.
        a.viewPager.getChildAt(0).performClick();
        assertEquals("KALYAN", next(a).getStringExtra("market"));
        a.viewPager.setCurrentItem(1);
        a.viewPager.getChildAt(0).performClick();
        assertEquals("https://club.example/offers", next(a).getDataString());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        login("9100000005", 0);
        Application app = RuntimeEnvironment.getApplication();
        // The update entry of the shared backend data is edited in place, so the old version is
        // saved and put back in finally to keep other tests unaffected.
        JSONObject update = Backend.data.getJSONObject("update");
        int latest = update.getInt("version");
        // Advertising the installed versionCode plus one guarantees a newer build is offered; for
        // example, installed 7 gives 8.
        update.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1);
        try {
            MainActivity a = home();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster results and new Delhi markets."));
            // The dialog cannot be dismissed by back or by an outside touch, so the user must
            // choose a button.
            assertFalse(shadowOf(dialog).isCancelable());
            // The positive button opens the download link as a view intent.
            press(dialog, AlertDialog.BUTTON_POSITIVE);
            assertEquals("https://club.example/app.apk", next(a).getDataString());
            // A reload runs the version check again and shows a new dialog instance, so waiting
            // for a different instance proves the check runs on every load.
            a.refreshFab.performClick();
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            // The negative button only closes the prompt.
            press(again, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(again.isShowing());
        } finally {
            update.put("version", latest);
        }
    }

    @Test
    public void menuDrawerBackAndLinks() {
        login("9100000006", 0);
        // The Telegram and result links are read from preferences, so they are seeded before the
        // screen opens.
        prefs().edit().putString("telegram_details", "https://t.me/club_results").putString("market_result", "https://club.example/results").commit();
        MainActivity a = home();
        // ids and screens are parallel 19-entry arrays. Each menu or bottom-nav id must start the
        // activity at the same index, so both orders must change together.
        int[] ids = {R.id.profile, R.id.wallet, R.id.add_points, R.id.add_money, R.id.withdraw, R.id.withdraw_points, R.id.bank_details,
                R.id.game_history, R.id.win_history, R.id.game_rate, R.id.notice, R.id.notice_view, R.id.how_to_play, R.id.contact_us,
                R.id.share_now, R.id.nav_share, R.id.nav_bids, R.id.nav_passbook, R.id.nav_game_rates};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, DepositMoneyActivity.class, DepositMoneyActivity.class,
                WithdrawActivity.class, WithdrawActivity.class, WithdrawDetails.class, PlayedActivity.class, WinHistoryActivity.class,
                GameRateActivity.class, NoticeActivity.class, NoticeHistory.class, HowToPlay.class, AdminMessageActivity.class,
                Refer.class, Refer.class, LedgerActivity.class, HowToPlay.class, ChartMenuActivity.class};
        for (int i = 0; i < ids.length; i++) opens(screens[i], click(a, ids[i]));
        int[] links = {R.id.telegram, R.id.btnMarketResult, R.id.rate_us};
        String[] urls = {"https://t.me/club_results", "https://club.example/results", "market://details?id=com.zaltalio.gurujiclub"};
        // rate_us points at the store entry for this app's package.
        for (int i = 0; i < links.length; i++) assertEquals(urls[i], click(a, links[i]).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(a, R.id.nav_whatsapp).getAction());
        // The result switch is shown as on and cannot be toggled.
        assertTrue(a.resultSwitch.isChecked());
        assertFalse(a.resultSwitch.isEnabled());

        // Back first closes an open drawer without finishing. Only a back press with the drawer
        // closed finishes the activity.
        a.backIcon.performClick();
        assertEquals(View.VISIBLE, a.navView.getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.navView.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStartAsksPermissionAndSubscribesOnce() {
        login("9100000007", 0);
        MainActivity a = home();
        // On first start the screen requests the notification permission, because the test
        // application has not granted it.
        assertEquals(NOTIFY, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The stored flag marks that the result topic subscription was made. The topic is then
        // removed from the FirebaseMessaging topics set, so the next check can tell whether it is
        // added again.
        until(() -> "1".equals(prefs().getString("result_topic_subscribed", null)));
        assertTrue(FirebaseMessaging.getInstance().topics.remove("result"));
        // With the permission granted and the flag stored, a second start neither requests the
        // permission nor subscribes again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        MainActivity again = home();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertFalse(FirebaseMessaging.getInstance().topics.contains("result"));
    }

    @Test
    public void resultMessagePostsNotificationOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The intent carries the FCM notification title and body keys, so the started service
        // receives a message with this title and body.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.n.title", "KALYAN result").putExtra("gcm.n.body", "148-37-458");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // The result_updates channel is created even without the permission, but nothing is
        // posted.
        assertNotNull(manager.getNotificationChannel("result_updates"));
        assertEquals(0, shadowOf(manager).size());

        // Once granted, the same message posts one notification on that channel, and its tap
        // intent opens MainActivity.
        shadowOf(app).grantPermissions(NOTIFY);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 2);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("result_updates", posted.getChannelId());
        assertEquals("KALYAN result", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("148-37-458", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        opens(MainActivity.class, shadowOf(posted.contentIntent).getSavedIntent());
    }

    @Test
    public void screenDrawsEdgeToEdge() {
        login("9100000008", 0);
        MainActivity a = home();
        // A status bar color of zero, fully transparent, lets content draw behind the system bars.
        assertEquals(0, a.getWindow().getStatusBarColor());
        View content = a.findViewById(android.R.id.content);
        // System-bar insets of 63 at the top and 42 at the bottom become content padding, and the
        // status bar spacer view takes the top inset as its height.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 63, 0, 42)).build());
        assertEquals(63, content.getPaddingTop());
        assertEquals(42, content.getPaddingBottom());
        assertEquals(63, a.statusBarView.getLayoutParams().height);
    }
}

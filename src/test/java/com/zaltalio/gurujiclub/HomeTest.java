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
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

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
    static final String NOTIFY = "android.permission.POST_NOTIFICATIONS";

    /** A backend user logged in on this device (the session the app holds is theirs unless given). */
    static Backend.User login(String mobile, String session) {
        Backend.User u = new Backend.User();
        u.mobile = mobile;
        u.name = "Ravi";
        u.code = "RV" + mobile.substring(6);
        u.session = "s" + mobile;
        u.wallet = 750;
        Backend.users.put(mobile, u);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        prefs().edit().putString("mobile", mobile).putString("session", session == null ? u.session : session).commit();
        return u;
    }

    static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> a.swipeRefresh.getVisibility() == View.VISIBLE && a.recyclerView2.getAdapter() != null);
        return a;
    }

    static View row(RecyclerView list, int i) {
        return ((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getChildAt(0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsBalanceMarketsBannersAndNotice() {
        login("9100000001", null);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        assertEquals(View.VISIBLE, a.loadingGif.getVisibility());
        assertEquals(View.GONE, a.swipeRefresh.getVisibility());
        c.start().resume().visible();
        until(() -> a.recyclerView.getAdapter() != null && a.recyclerView2.getAdapter() != null && a.marqueeText.length() > 0);
        assertEquals(View.GONE, a.loadingGif.getVisibility());
        assertEquals("750", a.balanceText.getText().toString());
        assertEquals("750", prefs().getString("wallet", null));
        assertEquals("RV0001", prefs().getString("code", null));
        assertEquals("9100000001", a.mobileText.getText().toString());
        assertEquals(View.VISIBLE, a.playStarlineLayout.getVisibility());
        assertEquals("KALYAN", text(row(a.recyclerView, 0), R.id.market_name));
        assertEquals("148-37-458", text(row(a.recyclerView, 0), R.id.market_result));
        assertEquals(View.GONE, row(a.recyclerView, 0).findViewById(R.id.copy_paste).getVisibility());
        assertEquals("DISAWAR", text(row(a.recyclerView2, 0), R.id.market_name));
        assertEquals(3, a.recyclerView2.getChildCount());
        assertEquals("Results are declared on time. Play responsibly.", a.marqueeText.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // banners advance by themselves, wrapping after the last
        assertEquals(3, a.viewPager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, a.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void pullAndRefreshButtonReloadBothLists() {
        Backend.User u = login("9100000002", null);
        MainActivity a = open();
        u.wallet = 900;
        Object delhi = a.recyclerView2.getAdapter();
        long t = 0;
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        a.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        until(() -> "900".equals(a.balanceText.getText().toString()) && a.recyclerView2.getAdapter() != delhi);
        assertFalse(a.swipeRefresh.p);
        u.wallet = 1200;
        Object delhi2 = a.recyclerView2.getAdapter();
        a.refreshFab.performClick();
        assertEquals(View.VISIBLE, a.loadingGif.getVisibility());
        until(() -> a.swipeRefresh.getVisibility() == View.VISIBLE && a.recyclerView2.getAdapter() != delhi2
                && "1200".equals(a.balanceText.getText().toString()));
        assertTrue(a.refreshFab.isEnabled());
    }

    @Test
    public void failedLoadSaysSoAndAccountStateDecidesMenu() {
        login("9100000003", "other-device");
        MainActivity a = open();
        assertEquals(View.GONE, a.playStarlineLayout.getVisibility());
        assertEquals(View.GONE, a.bottomNavContainer.getVisibility());
        assertEquals(3, a.recyclerView.getChildCount());

        prefs().edit().putString("mobile", "9100000099").commit();
        MainActivity unknown = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, unknown.loadingGif.getVisibility());

        prefs().edit().remove("wallet").commit();
        System.setProperty("gurujiclub.backend", "http://127.0.0.1:1");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> offline.swipeRefresh.getVisibility() == View.VISIBLE);
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Loading", offline.balanceText.getText().toString());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        offline.backIcon.performClick();
        assertEquals(View.VISIBLE, offline.navView.getVisibility());
    }

    @Test
    public void marketsAndBannersOpenPlay() {
        login("9100000004", null);
        MainActivity a = open();
        row(a.recyclerView, 0).findViewById(R.id.play).performClick();
        Intent bet = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiBetActivity.class.getName(), bet.getComponent().getClassName());
        assertEquals("single", bet.getStringExtra("game"));
        assertEquals("KALYAN", bet.getStringExtra("market"));
        assertEquals("05:45 PM", bet.getStringExtra("timingCountDown"));
        assertEquals("1", bet.getStringExtra("open_av"));
        row(a.recyclerView, 2).performClick();
        assertEquals("Market is closed for today", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        row(a.recyclerView2, 0).performClick();
        bet = shadowOf(a).getNextStartedActivity();
        assertEquals("jodi", bet.getStringExtra("game"));
        assertEquals("1", bet.getStringExtra("sp_time"));
        row(a.recyclerView2, 0).findViewById(R.id.copy_paste).performClick();
        Intent paste = shadowOf(a).getNextStartedActivity();
        assertEquals(CopyPaste.class.getName(), paste.getComponent().getClassName());
        assertEquals("DISAWAR", paste.getStringExtra("market"));

        a.viewPager.getChildAt(0).performClick();
        assertEquals("KALYAN", shadowOf(a).getNextStartedActivity().getStringExtra("market"));
        a.viewPager.setCurrentItem(1);
        a.viewPager.getChildAt(0).performClick();
        assertEquals("https://club.example/offers", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        login("9100000005", null);
        Application app = RuntimeEnvironment.getApplication();
        JSONObject update = Backend.data.getJSONObject("update");
        int latest = update.getInt("version");
        update.put("version", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1);
        try {
            MainActivity a = open();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("Faster results and new Delhi markets."));
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("https://club.example/app.apk", shadowOf(a).getNextStartedActivity().getDataString());
            a.refreshFab.performClick();
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(again.isShowing());
        } finally {
            update.put("version", latest);
        }
    }

    @Test
    public void menuDrawerBackAndLinks() {
        login("9100000006", null);
        prefs().edit().putString("telegram_details", "https://t.me/club_results").putString("market_result", "https://club.example/results").commit();
        MainActivity a = open();
        int[] ids = {R.id.profile, R.id.wallet, R.id.wallet_view, R.id.nav_funds, R.id.add_points, R.id.add_money, R.id.withdraw,
                R.id.withdraw_points, R.id.bank_details, R.id.game_history, R.id.win_history, R.id.game_rate, R.id.notice,
                R.id.notice_view, R.id.how_to_play, R.id.contact_us, R.id.share_now, R.id.nav_share, R.id.nav_bids,
                R.id.nav_passbook, R.id.nav_game_rates};
        Class<?>[] screens = {ProfileActivity.class, WalletActivity.class, WalletActivity.class, WalletActivity.class,
                DepositMoneyActivity.class, DepositMoneyActivity.class, WithdrawActivity.class, WithdrawActivity.class,
                WithdrawDetails.class, PlayedActivity.class, WinHistoryActivity.class, GameRateActivity.class,
                NoticeActivity.class, NoticeHistory.class, HowToPlay.class, AdminMessageActivity.class, Refer.class,
                Refer.class, LedgerActivity.class, HowToPlay.class, ChartMenuActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        int[] links = {R.id.telegram, R.id.btnMarketResult, R.id.rate_us};
        String[] urls = {"https://t.me/club_results", "https://club.example/results", "market://details?id=com.zaltalio.gurujiclub"};
        for (int i = 0; i < links.length; i++) {
            a.findViewById(links[i]).performClick();
            assertEquals(urls[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        a.findViewById(R.id.nav_whatsapp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.resultSwitch.isChecked());
        assertFalse(a.resultSwitch.isEnabled());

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
        login("9100000007", null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(NOTIFY);
        MainActivity a = open();
        assertEquals(NOTIFY, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        until(() -> "1".equals(prefs().getString("result_topic_subscribed", null)));
        assertTrue(FirebaseMessaging.c().topics.remove("result"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        MainActivity again = open();
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertFalse(FirebaseMessaging.c().topics.contains("result"));
    }

    @Test
    public void resultMessagePostsNotificationOnlyWithPermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(NOTIFY);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.n.title", "KALYAN result").putExtra("gcm.n.body", "148-37-458");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        assertNotNull(manager.getNotificationChannel("result_updates"));
        assertEquals(0, shadowOf(manager).size());

        shadowOf(app).grantPermissions(NOTIFY);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 2);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("result_updates", posted.getChannelId());
        assertEquals("KALYAN result", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("148-37-458", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void screenDrawsEdgeToEdge() {
        login("9100000008", null);
        MainActivity a = open();
        assertEquals(0, a.getWindow().getStatusBarColor());
        View content = a.findViewById(android.R.id.content);
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 63, 0, 42)).build());
        assertEquals(63, content.getPaddingTop());
        assertEquals(42, content.getPaddingBottom());
        assertEquals(63, a.statusBarView.getLayoutParams().height);
    }
}

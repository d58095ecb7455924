/*
 * Drives the home screen: onCreate binds the views, attaches click and back callbacks, subscribes
 * to the "result" messaging topic unless prefs already record it, shows the cached wallet balance
 * and sends a notice request behind a loading dialog. fetchHomeData and fetchDelhiMarkets queue
 * cacheable form requests on requestQueue, and their success and error callbacks are
 * ActivityCallback objects bound to this activity. finishLoading ends the loading state by
 * stopping the refresh spinner and, on the first load, swapping the loading gif for the content.
 * populateBanners fills the pager and starts autoSlideTask on the main-thread handler, which
 * onPause and onResume cancel and reschedule.
 */
package com.zaltalio.gurujiclub;

import adapters.BannerAdapter;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.BannerSlideRunnable;
import androidx.fragment.app.BackCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.internal.measurement.LoadingDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zaltalio.gurujiclub.Utility.LatoBold;
import com.zaltalio.gurujiclub.Utility.LatoNormal;

import core.ActivityCallback;
import app.club.handlers.BaseActivity;
import core.ContentRequest;
import core.DialogButtonListener;
import core.FormRequest;
import app.club.handlers.MenuClickListener;
import app.club.handlers.RequestData;
import core.UrlButtonListener;

import dialogs.AlertBuilder;
import dialogs.AlertParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import listeners.RequestErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionCompat;

import widgets.FixedSpeedScroller;

/**
 * Home screen activity. Most behaviour goes through listener and callback objects built with this
 * activity and an integer code, so one listener class serves many controls.
 */
public class MainActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * All of these are assigned in onCreate through findViewById, and the methods below
     * dereference them, so none of those methods may run before onCreate.
     */
    public LinearLayout playStarlineLayout, addPointsLayout, transferPointsLayout, withdrawPointsLayout, bankDetailsLayout, profileLayout, walletLayout, gameHistoryLayout, winHistoryLayout, gameRateLayout, howToPlayLayout, shareNowLayout, rateUsLayout, logoutLayout, walletView, withdrawLayout, addMoneyLayout, playDelhiLayout, contactUsLayout, noticeLayout, noticeViewLayout, bidsNavLayout, passbookNavLayout, shareNavLayout, bottomNavContainer, fundsNavLayout, gameRatesNavLayout, changeLangLayout, whatsappNavLayout;
    public Button refreshFab, marketResultButton;
    public NavigationView navView;
    public DrawerLayout drawerLayout;
    public Animation blinkAnimation;
    public ImageView loadingGif, backIcon;
    public SwipeRefreshLayout swipeRefresh;
    public LatoBold balanceText, marqueeText;
    public LatoNormal nameText, mobileText;
    public RelativeLayout notIcon;
    public ViewPager viewPager;
    public BannerAdapter bannerAdapter;
    public SwitchCompat resultSwitch;
    public SharedPreferences prefs;
    public RequestQueue requestQueue;
    public RecyclerView recyclerView, recyclerView2;

    /**
     * Shows a blocking update prompt. Because cancelable is false, neither back nor an outside tap
     * closes it, so the user must press one of the two buttons. The changelog follows a header and
     * a blank line, so "Bug fixes" becomes "What's New:" plus two line breaks plus "Bug fixes".
     */
    public final void showUpdateDialog(String url, String changelog) {
        AlertBuilder builder = new AlertBuilder(this);
        AlertParams params = builder.params;
        params.title = "Update Available";
        params.message = "What's New:\n\n" + changelog;
        params.cancelable = false;
        // The positive listener and label are written straight into params rather than set through
        // a builder call, as the negative button is.
        UrlButtonListener updateListener = new UrlButtonListener(this, url, 2);
        params.positiveText = "Update Now";
        params.positiveListener = updateListener;
        builder.setNegativeButton("Later", new DialogButtonListener(this, 4));
        builder.show();
    }

    /**
     * Restores the twelve views listed here. Of the seventeen views hideMenuItems hides,
     * walletView, walletLayout, transferPointsLayout, withdrawPointsLayout and rateUsLayout stay
     * GONE after this call.
     */
    public final void showMainItems() {
        playStarlineLayout.setVisibility(View.VISIBLE);
        gameHistoryLayout.setVisibility(View.VISIBLE);
        winHistoryLayout.setVisibility(View.VISIBLE);
        addPointsLayout.setVisibility(View.VISIBLE);
        bankDetailsLayout.setVisibility(View.VISIBLE);
        addMoneyLayout.setVisibility(View.VISIBLE);
        withdrawLayout.setVisibility(View.VISIBLE);
        playDelhiLayout.setVisibility(View.VISIBLE);
        contactUsLayout.setVisibility(View.VISIBLE);
        gameRateLayout.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        bottomNavContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Built in onCreate from a shared base path plus a string resource. They stay null until then,
     * so the fetch methods must not run earlier.
     */
    public String homeUrl, delhiMarketsUrl;
    /**
     * Bound to the main looper so autoSlideTask runs on the UI thread, where the pager may be
     * touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created by populateBanners on its first call and reused after that. While it is null, no
     * banners have loaded, and onPause and onResume do nothing.
     */
    public BannerSlideRunnable autoSlideTask;
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_main);

        // Request notification permission for Android 13+ (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionCompat.checkNotificationPermission(this) != 0) {
                PermissionCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"});
            }
        }

        homeUrl = "https://portal.example/apiconnect/" + getString(R.string.home);
        delhiMarketsUrl = "https://portal.example/apiconnect/" + getString(R.string.delhi_markets);
        // The private "matka" preferences supply the topic flag, the cached wallet and the mobile
        // number read below.
        prefs = getSharedPreferences("matka", MODE_PRIVATE);
        nameText = findViewById(R.id.name);
        mobileText = findViewById(R.id.mobile);
        profileLayout = findViewById(R.id.profile);
        walletLayout = findViewById(R.id.wallet);
        gameHistoryLayout = findViewById(R.id.game_history);
        winHistoryLayout = findViewById(R.id.win_history);
        gameRateLayout = findViewById(R.id.game_rate);
        addPointsLayout = findViewById(R.id.add_points);
        transferPointsLayout = findViewById(R.id.transfer_points);
        withdrawPointsLayout = findViewById(R.id.withdraw_points);
        bankDetailsLayout = findViewById(R.id.bank_details);
        howToPlayLayout = findViewById(R.id.how_to_play);
        shareNowLayout = findViewById(R.id.share_now);
        rateUsLayout = findViewById(R.id.rate_us);
        logoutLayout = findViewById(R.id.logout);
        navView = findViewById(R.id.navView);
        loadingGif = findViewById(R.id.loading_gif);
        backIcon = findViewById(R.id.back);
        notIcon = findViewById(R.id.not_icon);
        resultSwitch = findViewById(R.id.resultNotification);
        LinearLayout noticeV = findViewById(R.id.not_view);
        ImageView coinIcon = findViewById(R.id.coin);
        balanceText = findViewById(R.id.balance);
        walletView = findViewById(R.id.wallet_view);
        RelativeLayout topbarLayout = findViewById(R.id.toolbar);
        withdrawLayout = findViewById(R.id.withdraw);
        addMoneyLayout = findViewById(R.id.add_money);
        playStarlineLayout = findViewById(R.id.play_starline);
        playDelhiLayout = findViewById(R.id.play_delhi);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView2 = findViewById(R.id.recyclerview2);
        swipeRefresh = findViewById(R.id.swiperefresh);
        drawerLayout = findViewById(R.id.drawer);
        LinearLayout telegramLayout = findViewById(R.id.telegram);
        refreshFab = findViewById(R.id.fabRefresh);
        noticeLayout = findViewById(R.id.notice);
        marqueeText = findViewById(R.id.marqueeText);
        bidsNavLayout = findViewById(R.id.nav_bids);
        passbookNavLayout = findViewById(R.id.nav_passbook);
        shareNavLayout = findViewById(R.id.nav_share);
        bottomNavContainer = findViewById(R.id.bottom_nav_container);
        fundsNavLayout = findViewById(R.id.nav_funds);
        gameRatesNavLayout = findViewById(R.id.nav_game_rates);
        contactUsLayout = findViewById(R.id.contact_us);
        noticeViewLayout = findViewById(R.id.notice_view);
        viewPager = findViewById(R.id.viewPagerMain);
        changeLangLayout = findViewById(R.id.change_lang);
        whatsappNavLayout = findViewById(R.id.nav_whatsapp);
        marketResultButton = findViewById(R.id.btnMarketResult);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        // Each list keeps up to 10 off-screen item views before sending them to the recycled pool,
        // so scrolling back needs fewer rebinds.
        recyclerView.setItemViewCacheSize(10);
        recyclerView2.setItemViewCacheSize(10);

        // A missing flag defaults to "0", so a fresh install subscribes. Only a stored value of
        // "1" skips the call.
        if (!"1".equals(prefs.getString("result_topic_subscribed", "0"))) {
            FirebaseMessaging.getInstance()
                    .subscribeToTopic("result")
                    .addOnCompleteListener(new ActivityCallback(this, 6));
        }

        // The switch always shows result notifications as on, and it cannot be toggled here.
        resultSwitch.setChecked(true);
        resultSwitch.setEnabled(false);
        // The screen starts with the loading gif in place of the content. finishLoading reverses
        // this the first time it runs.
        swipeRefresh.setVisibility(View.GONE);
        loadingGif.setVisibility(View.VISIBLE);

        // Set up swipe refresh listener
        swipeRefresh.setOnRefreshListener(new ActivityCallback(this, 0));

        // One listener instance is shared by the three wallet entry points below, so all three
        // behave identically.
        MenuClickListener changePageListener = new MenuClickListener(this, 20);

        walletView.setOnClickListener(changePageListener);
        walletLayout.setOnClickListener(changePageListener);
        fundsNavLayout.setOnClickListener(changePageListener);

        addMoneyLayout.setOnClickListener(new MenuClickListener(this, 21));
        addPointsLayout.setOnClickListener(new MenuClickListener(this, 22));
        withdrawLayout.setOnClickListener(new MenuClickListener(this, 23));
        withdrawPointsLayout.setOnClickListener(new MenuClickListener(this, 24));
        passbookNavLayout.setOnClickListener(new MenuClickListener(this, 25));
        gameHistoryLayout.setOnClickListener(new MenuClickListener(this, 26));
        bidsNavLayout.setOnClickListener(new MenuClickListener(this, 27));
        winHistoryLayout.setOnClickListener(new MenuClickListener(this, 0));
        contactUsLayout.setOnClickListener(new MenuClickListener(this, 1));
        gameRateLayout.setOnClickListener(new MenuClickListener(this, 2));
        gameRatesNavLayout.setOnClickListener(new MenuClickListener(this, 3));
        noticeLayout.setOnClickListener(new MenuClickListener(this, 4));
        noticeViewLayout.setOnClickListener(new MenuClickListener(this, 5));
        bankDetailsLayout.setOnClickListener(new MenuClickListener(this, 6));
        howToPlayLayout.setOnClickListener(new MenuClickListener(this, 7));
        shareNowLayout.setOnClickListener(new MenuClickListener(this, 8));
        shareNavLayout.setOnClickListener(new MenuClickListener(this, 9));
        profileLayout.setOnClickListener(new MenuClickListener(this, 10));

        // findViewById returns null when the layout has no fabRefresh, which is why this guard
        // exists here and in finishLoading.
        if (refreshFab != null) {
            refreshFab.setOnClickListener(new MenuClickListener(this, 11));
        }

        rateUsLayout.setOnClickListener(new MenuClickListener(this, 12));
        changeLangLayout.setOnClickListener(new MenuClickListener(this, 13));
        whatsappNavLayout.setOnClickListener(new MenuClickListener(this, 14));
        telegramLayout.setOnClickListener(new MenuClickListener(this, 15));
        marketResultButton.setOnClickListener(new MenuClickListener(this, 16));
        logoutLayout.setOnClickListener(new MenuClickListener(this, 17));

        // Raises the navigation view above its siblings in z-order, so views added later cannot
        // cover it or take its touches.
        navView.bringToFront();
        backIcon.setOnClickListener(new MenuClickListener(this, 18));

        // The callback is registered against this activity's lifecycle. It is active only while
        // the activity is started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 1));

        notIcon.setOnClickListener(new MenuClickListener(this, 19));

        // Show cached wallet if available, else show Loading
        String cachedWallet = prefs.getString("wallet", null);
        // A previously stored "wallet" string is shown at once. "Loading" appears only when
        // nothing is stored.
        if (cachedWallet != null) {
            balanceText.setText(cachedWallet);
        } else {
            balanceText.setText("Loading");
        }
        // A missing mobile entry shows as an empty string.
        mobileText.setText(getSharedPreferences("matka", MODE_PRIVATE).getString("mobile", ""));

        String contentNotice = "https://portal.example/apiconnect/" + getString(R.string.content_notice);
        // The dialog is shown before the request is sent and is handed to both the response
        // listener and the error handler.
        LoadingDialog loadingDialog = new LoadingDialog(1, this);
        loadingDialog.show();
        StringRequest marqueeRequest = new ContentRequest(1, contentNotice,
                new androidx.fragment.app.ResponseListener(loadingDialog, 10, this),
                new RequestErrorHandler(22, loadingDialog),
                3);
        // Volley gives the first attempt a 7000 ms timeout. With DEFAULT_MAX_RETRIES of 1 it
        // retries once, and the timeout grows by 1.5 times itself, so 7000 + 10500 gives 17500 ms.
        marqueeRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        // This request goes on a queue created here, separate from requestQueue.
        Volley.newRequestQueue(getApplicationContext()).add(marqueeRequest);

        // Posting to the decor view runs this runnable on the main thread after onCreate returns
        // and the view is attached.
        getWindow().getDecorView().post(new androidx.activity.AfterCreateRunnable(20, this));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Stops banner auto-sliding while the activity is not in the foreground. The null check
        // covers a pause before any banners have loaded.
        if (autoSlideTask != null) {
            handler.removeCallbacks(autoSlideTask);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before posting leaves exactly one slide pending. After a resume the next slide
        // waits 3000 ms, shorter than the 5000 ms after populateBanners.
        if (autoSlideTask != null) {
            handler.removeCallbacks(autoSlideTask);
            handler.postDelayed(autoSlideTask, 3000);
        }
    }
    /**
     * Ends the loading state: it stops the pull-to-refresh spinner if one is running and
     * re-enables refreshFab.
     */
    public final void finishLoading(){
        if (swipeRefresh.mRefreshing) {
            swipeRefresh.setRefreshing(false);
        }
        // In this class swipeRefresh is set GONE only in onCreate, so the gif-to-content swap
        // happens once. Later calls only stop the spinner.
        if (swipeRefresh.getVisibility() == View.GONE) {
            loadingGif.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        }
        if (refreshFab != null) {
            // Any exception from clearing the animation is swallowed, so the button is still
            // re-enabled afterwards.
            try {
                refreshFab.clearAnimation();
            } catch (Exception ignored) {}
            refreshFab.setEnabled(true);
        }
    }

    /**
     * Hides the play, wallet, history, points and bottom navigation entries together. Each field
     * must already be bound by onCreate.
     */
    public final void hideMenuItems(){
        playStarlineLayout.setVisibility(View.GONE);
        walletView.setVisibility(View.GONE);
        walletLayout.setVisibility(View.GONE);
        gameHistoryLayout.setVisibility(View.GONE);
        winHistoryLayout.setVisibility(View.GONE);
        gameRateLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        addPointsLayout.setVisibility(View.GONE);
        transferPointsLayout.setVisibility(View.GONE);
        withdrawPointsLayout.setVisibility(View.GONE);
        bankDetailsLayout.setVisibility(View.GONE);
        addMoneyLayout.setVisibility(View.GONE);
        rateUsLayout.setVisibility(View.GONE);
        withdrawLayout.setVisibility(View.GONE);
        playDelhiLayout.setVisibility(View.GONE);
        contactUsLayout.setVisibility(View.GONE);
        bottomNavContainer.setVisibility(View.GONE);
    }

    /**
     * Queues a cacheable form request for the Delhi markets, with success and failure both
     * returning through ActivityCallback objects on this activity. requestQueue must be non-null
     * before this call.
     */
    public final void fetchDelhiMarkets() {
        StringRequest delhiRequest = new FormRequest(this,
                delhiMarketsUrl,
                new ActivityCallback(this, 4),
                new ActivityCallback(this, 5),
                1);
        delhiRequest.setShouldCache(true);
        // Uses the same 7000 ms timeout, single retry and 1.5 backoff as the notice request in
        // onCreate.
        delhiRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(delhiRequest);
    }

    /**
     * Follows the same pattern as fetchDelhiMarkets, but against homeUrl and with its own pair of
     * callbacks. setShouldCache marks the response as eligible for Volley's cache.
     */
    public final void fetchHomeData() {
        StringRequest homeRequest = new FormRequest(this,
                homeUrl,
                new ActivityCallback(this, 1),
                new ActivityCallback(this, 2),
                0);
        homeRequest.setShouldCache(true);
        homeRequest.setRetryPolicy(new DefaultRetryPolicy(7000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.5f));
        requestQueue.add(homeRequest);
    }

    /**
     * Builds a new BannerAdapter from the array, attaches it to viewPager and schedules the first
     * slide. A banner missing image, data or refer, or a market banner missing one of its five
     * extra keys, makes getString throw JSONException. That exception leaves the method before the
     * adapter is attached to the pager.
     */
    public final void populateBanners(JSONArray banners) throws JSONException {
        BannerAdapter adapter = new BannerAdapter();
        adapter.items = new ArrayList<>();
        adapter.context = this;
        // The field is replaced on every call, so the adapter from an earlier call is dropped.
        this.bannerAdapter = adapter;

        for (int i = 0; i < banners.length(); i++) {
            JSONObject banner = banners.getJSONObject(i);
            RequestData item = new RequestData();
            // Non-market banners keep this empty map, so extras is never null for items built
            // here.
            item.extras = new HashMap<>();
            // The image name is appended to the banner path, so an image of "b1.png" gives the
            // home786 path ending in b1.png.
            item.name = "https://portal.example/home786/" + banner.getString("image");
            item.value = banner.getString("data");
            item.type = banner.getString("refer");
            // Only banners whose refer equals "market" carry the market name, the open and close
            // flags, and the two times.
            if ("market".equals(item.type)) {
                HashMap<String, String> extras = new HashMap<>();
                extras.put("market", banner.getString("market"));
                extras.put("is_open", banner.getString("is_open"));
                extras.put("is_close", banner.getString("is_close"));
                extras.put("open_time", banner.getString("open_time"));
                extras.put("close_time", banner.getString("close_time"));
                item.extras = extras;
            }
            adapter.items.add(item);
            adapter.notifyDataSetChanged();
        }

        // With an empty array the pager gets an adapter with no pages, and the slide task is still
        // scheduled.
        viewPager.setAdapter(bannerAdapter);
        View pagerView = viewPager;
        // Swap the pager's scroller for one with a slower page transition
        try {
            // Reflection replaces the pager's private scroller field with one set to a 1300 ms
            // duration and a decelerating curve. If the lookup or the assignment throws, the
            // exception is ignored and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("v");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(
                    pagerView.getContext(),
                    new DecelerateInterpolator());
            scroller.duration = 1300;
            scrollerField.set(pagerView, scroller);
        } catch (Exception ignored) {}

        // The runnable is reused across calls so that removeCallbacks below finds and cancels a
        // slide queued by an earlier call. A new runnable on each call would leave the old one
        // pending as well.
        if (autoSlideTask == null) {
            autoSlideTask = new BannerSlideRunnable(this);
        }
        handler.removeCallbacks(autoSlideTask);
        // The first automatic slide comes 5000 ms after the banners are loaded.
        handler.postDelayed(autoSlideTask, 5000);
    }
}

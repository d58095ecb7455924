/*
 * Lets the user enter amounts on a grid of bet numbers and shows the running total, with two
 * countdowns to a closing time. onCreate reads the intent extras and picks the game type. It fills
 * either one 100-cell list or two 10-cell lists of BetNumber and hands each list to a
 * BetNumberAdapter laid out by configureRecycler. updateTotal reads the qty of every BetNumber in
 * the active lists, which are the same list objects the adapters hold, and enables or disables
 * both buttons. The countdown block starts two timers from a "timingCountDown" extra and a minute
 * window kept in shared preferences.
 */
package com.zaltalio.gurujiclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.handlers.BaseActivity;
import app.club.handlers.BetAmountListener;
import app.club.handlers.BetNumberAdapter;
import app.club.handlers.GridSpacingDecoration;
import app.club.handlers.MultiBetClickListener;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.gms.internal.measurement.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import models.BetNumber;


public class MultiBetActivity extends BaseActivity {

    // ── Views ────────────────────────────────────────────────────────────────
    public RecyclerView jodiRecycler, openRecycler, closeRecycler;
    public TextView     openTitleView, closeTitleView, gameTitleView, totalAmountView;
    public Button       placeBetButton, clearAllButton;
    public CountdownView timerOneView, timerTwoView;

    // ── Adapters ─────────────────────────────────────────────────────────────
    public BetNumberAdapter jodiAdapter, openAdapter, closeAdapter;

    // ── Data lists ───────────────────────────────────────────────────────────
    public final ArrayList<BetNumber> jodiNumbers  = new ArrayList<>();
    public final ArrayList<BetNumber> openNumbers  = new ArrayList<>();
    public final ArrayList<BetNumber> closeNumbers = new ArrayList<>();

    // ── Intent extras ────────────────────────────────────────────────────────
    public String gameKey = "", marketName = "", timingValue = "", gameType;

    public SharedPreferences prefs;
    public LoadingDialog loader;
    public String betUrl;

    public static final int defaultCode = 0;

    // ── helpers ───────────────────────────────────────────────────────────────
    public static int parseIntSafe(String s) {
        // Any failure, including a null string or text like "12a", yields 0, so blank or bad
        // amounts add nothing to the total; " 25 " gives 25 after trimming.
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }

    /**
     * Comma-joins in list order with no spaces or escaping, e.g. ["1","5","9"] gives "1,5,9", and
     * an empty list gives "".
     */
    public static String joinList(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    // ── onCreate ─────────────────────────────────────────────────────────────
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_bet);

        if (getIntent().hasExtra("game"))      gameKey     = getIntent().getStringExtra("game");
        if (getIntent().hasExtra("open_av"))   getIntent().getStringExtra("open_av");
        if (getIntent().hasExtra("market"))    marketName  = getIntent().getStringExtra("market");
        if (getIntent().hasExtra("timing"))    timingValue = getIntent().getStringExtra("timing");

        // Same "matka" preferences file that ProfileActivity reads the user's details from; here
        // it supplies the restriction window for the countdown.
        prefs  = getSharedPreferences("matka", MODE_PRIVATE);
        betUrl = "https://api-host.example/apiconnect/" + getString(R.string.bet);

        gameTitleView   = findViewById(R.id.tvGameTitle);
        openTitleView   = findViewById(R.id.tvOpenTitle);
        closeTitleView  = findViewById(R.id.tvCloseTitle);
        totalAmountView = findViewById(R.id.tvTotalAmount);

        jodiRecycler    = findViewById(R.id.recyclerViewJodi);
        openRecycler    = findViewById(R.id.recyclerViewOpen);
        closeRecycler   = findViewById(R.id.recyclerViewClose);

        placeBetButton  = findViewById(R.id.btnPlaceBet);
        clearAllButton  = findViewById(R.id.btnClearAll);
        timerOneView    = findViewById(R.id.tvTimerOne);
        timerTwoView    = findViewById(R.id.tvTimerTwo);

        // title
        if ("single".equalsIgnoreCase(gameKey)) gameType = "HARUF";
        else if ("jodi".equalsIgnoreCase(gameKey)) gameType = "JODI";
        else gameType = gameKey.toUpperCase(Locale.ROOT);

        gameTitleView.setText(marketName.replace("_", " ") + " - " + gameType);

        // ── Build number grids ────────────────────────────────────────────────
        if ("jodi".equalsIgnoreCase(gameKey)) {
            // JODI: one full 00-99 grid
            jodiRecycler.setVisibility(View.VISIBLE);
            openTitleView.setVisibility(View.GONE);
            openRecycler.setVisibility(View.GONE);
            closeTitleView.setVisibility(View.GONE);
            closeRecycler.setVisibility(View.GONE);

            jodiNumbers.clear();
            // Fills "01" to "99" in order, and "00" is appended last, so the grid ends on 00
            // instead of starting with it; %02d pads single digits, e.g. 7 becomes "07".
            for (int i = 1; i < 100; i++)
                jodiNumbers.add(new BetNumber(String.format(Locale.US, "%02d", i)));
            jodiNumbers.add(new BetNumber("00"));

            // Each adapter gets its own BetAmountListener built on this activity.
            jodiAdapter = new BetNumberAdapter(jodiNumbers, new BetAmountListener(this));
            jodiRecycler.setAdapter(jodiAdapter);
            configureRecycler(jodiRecycler);

        } else {
            // other games: two grids (open 0-9, close 0-9)
            jodiRecycler.setVisibility(View.GONE);
            openTitleView.setVisibility(View.VISIBLE);
            openRecycler.setVisibility(View.VISIBLE);
            closeTitleView.setVisibility(View.VISIBLE);
            closeRecycler.setVisibility(View.VISIBLE);

            openNumbers.clear();
            closeNumbers.clear();
            // Both grids hold the digits "0" to "9" as separate BetNumber objects, so open and
            // close amounts stay apart even for the same digit.
            for (int i = 0; i <= 9; i++) {
                openNumbers.add(new BetNumber(String.valueOf(i)));
                closeNumbers.add(new BetNumber(String.valueOf(i)));
            }

            openAdapter = new BetNumberAdapter(openNumbers, new BetAmountListener(this));
            closeAdapter = new BetNumberAdapter(closeNumbers, new BetAmountListener(this));

            openRecycler.setAdapter(openAdapter);
            configureRecycler(openRecycler);

            closeRecycler.setAdapter(closeAdapter);
            configureRecycler(closeRecycler);
        }

        // Runs once after the lists are built, so the total starts at 0 and both buttons start
        // disabled.
        updateTotal();

        // ── Buttons ───────────────────────────────────────────────────────────
        placeBetButton.setOnClickListener(new MultiBetClickListener(this,0));
        clearAllButton.setOnClickListener(new MultiBetClickListener(this,1));

        // ── Countdown ─────────────────────────────────────────────────────────
        if (getIntent().hasExtra("timingCountDown")) {
            String countDownTime = getIntent().getStringExtra("timingCountDown");
            try {
                Locale locale = Locale.ENGLISH;
                // Joins today's date with the extra's time of day, so the extra must match "hh:mm
                // aa", e.g. "09:30 PM"; a bad value throws in parse, and the catch leaves both
                // timers untouched.
                final String date = new SimpleDateFormat("dd/MM/yyyy", locale).format(Calendar.getInstance().getTime())
                        + " " + countDownTime;
                Date endDate = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH).parse(date);
                String sp_time = getIntent().getStringExtra("sp_time");
                if (sp_time == null) sp_time = "0";

                if (endDate != null) {
                    long startMs = System.currentTimeMillis();
                    // With sp_time "1", a closing time already past is moved to the same time
                    // tomorrow, but only at noon or later. Before noon, or without the flag, a
                    // past time stays and the timers show zero.
                    if ("1".equals(sp_time)) {
                        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (endDate.getTime() <= startMs && hourOfDay >= 12) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(endDate);
                            cal.add(Calendar.DATE, 1);
                            endDate = cal.getTime();
                        }
                    }
                    // Example: closing at 21:30, now 20:45 and a 30 minute window give 45 minutes
                    // on timerOneView and 15 minutes on timerTwoView.
                    long closeCountdownTime = endDate.getTime() - startMs;
                    int winWindowMin = 0;
                    try {
                        // Defaults to 30 minutes when the key is missing; a stored non-number
                        // leaves the window at 0, which makes both countdowns equal.
                        String ruleMin = prefs.getString("restrict_window_min", "30");
                        winWindowMin = Integer.parseInt(ruleMin);
                    } catch (NumberFormatException ignored) {}
                    long openCountdownTime = endDate.getTime()
                            - ((long) winWindowMin * 60 * 1000) - startMs;

                    // Non-positive durations are not started; the view shows all zeros instead.
                    if (closeCountdownTime > 0) timerOneView.start(closeCountdownTime);
                    else timerOneView.allShowZero();
                    if (openCountdownTime > 0) timerTwoView.start(openCountdownTime);
                    else timerTwoView.allShowZero();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives a grid 10 columns, so the 100 jodi cells form 10 rows and each digit grid forms one
     * row; there is no padding, and the 4 dp vertical gap scales with screen density.
     */
    public final void configureRecycler(RecyclerView rv) {
        GridLayoutManager gm = new GridLayoutManager(this, 10);
        rv.setLayoutManager(gm);
        rv.setPadding(dpToPx(0), dpToPx(0), dpToPx(0), dpToPx(0));
        rv.setClipToPadding(false);
        int spacing  = dpToPx(0);
        int vertical = dpToPx(4);
        // drop every decoration added earlier
        while (rv.getItemDecorationCount() > 0) {
            int count = rv.getItemDecorationCount();
            if (count <= 0) {
                throw new IndexOutOfBoundsException("0 is an invalid index for size " + count);
            }
            rv.removeItemDecoration(rv.mItemDecorations.get(0));
        }
        rv.addItemDecoration(new GridSpacingDecoration(spacing, vertical));
    }

    private int dpToPx(int dp) {
        // Converts dp to pixels by screen density, rounded, e.g. 4 dp at density 2.75 gives 11 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Sums qty over the current game's lists only, so entries in the other lists never count; e.g.
     * open "10" and "" plus close " 5" give "Total: ₹15". Both buttons are enabled and fully
     * opaque only when the total is above 0, and otherwise disabled and half transparent.
     */
    public final void updateTotal() {
        int total = 0;
        if ("jodi".equalsIgnoreCase(gameKey)) {
            for (BetNumber b : jodiNumbers) total += parseIntSafe(b.qty);
        } else {
            for (BetNumber b : openNumbers)  total += parseIntSafe(b.qty);
            for (BetNumber b : closeNumbers) total += parseIntSafe(b.qty);
        }
        totalAmountView.setText("Total: ₹" + total);
        boolean enabled = total > 0;
        placeBetButton.setEnabled(enabled);
        clearAllButton.setEnabled(enabled);
        placeBetButton.setAlpha(enabled ? 1.0f : 0.5f);
        clearAllButton.setAlpha(enabled ? 1.0f : 0.5f);
    }
}

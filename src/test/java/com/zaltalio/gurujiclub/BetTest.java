/*
 * Tests the bet grid screen and the copy-paste bet screen against the backend, checking totals,
 * the wallet and the bets that BetApi records. Before each test the player is logged in with 500
 * in the wallet, the bets are cleared, and a 30-minute restrict window is set. Each placement is
 * checked on both sides: the backend user's wallet, the wallet kept in prefs, and each recorded
 * bet's market, game, session, number and amount.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.club.config.SupportLinks;
import backend.Backend;
import backend.BetApi;

public class BetTest extends AppTestBase {
    Backend.User user;

    @Before
    public void player() {
        user = login("9876500001", 500);
        BetApi.bets.clear();
        // This window is why the second countdown runs 30 minutes behind the first in the
        // countdown test.
        prefs().edit().putString("restrict_window_min", "30").apply();
    }

    /**
     * Depth-first in child order, so indexes follow the grid's laid-out order.
     */
    static List<EditText> boxes(View view) {
        List<EditText> all = new ArrayList<>();
        if (view instanceof EditText) all.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(boxes(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    @Test
    public void jodiGridTotalsClearsAndPlaces() throws Exception {
        // The market's underscore shows as a space, and the game name is upper-cased in the title.
        MultiBetActivity a = open(MultiBetActivity.class, "game", "jodi", "market", "KALYAN_MORNING", "timing", "10:00 AM - 11:00 AM");
        assertEquals("KALYAN MORNING - JODI", text(a.findViewById(R.id.tvGameTitle)));
        assertEquals(View.GONE, a.openRecycler.getVisibility());
        // 10 rows of 10 boxes; box i stands for the number (i + 1) mod 100, so box 0 is "01" and
        // box 99 is "00".
        assertEquals(10, a.jodiRecycler.getChildCount());
        List<EditText> boxes = boxes(a.jodiRecycler);
        assertEquals(100, boxes.size());
        assertEquals("01", a.jodiNumbers.get(0).number);
        assertEquals("00", a.jodiNumbers.get(99).number);
        // Placing stays disabled while the total is 0.
        assertFalse(a.placeBetButton.isEnabled());

        boxes.get(0).setText("40");
        assertEquals("Total: ₹40", text(a.totalAmountView));
        assertTrue(a.clearAllButton.isEnabled());
        a.clearAllButton.performClick();
        boxes = boxes(a.jodiRecycler);
        assertEquals("", text(boxes.get(0)));
        assertEquals("Total: ₹0", text(a.totalAmountView));
        assertFalse(a.placeBetButton.isEnabled());

        // Box 11 is number "12" and box 99 is "00"; 10 + 20 = 30, so the wallet drops from 500 to
        // 470 and two bets are recorded in grid order.
        boxes.get(11).setText("10");
        boxes.get(99).setText("20");
        assertEquals("Total: ₹30", text(a.totalAmountView));
        a.placeBetButton.performClick();
        untilToast("Bet placed successfully");
        assertEquals(470, user.wallet);
        assertEquals("470", prefs().getString("wallet", null));
        assertEquals("Total: ₹0", text(a.totalAmountView));
        assertEquals(2, BetApi.bets.size());
        JSONObject first = BetApi.bets.get(0);
        assertEquals("KALYAN_MORNING JODI 12 10", first.getString("market") + " " + first.getString("game") + " "
                + first.getString("number") + " " + first.getString("amount"));
        assertEquals("00", BetApi.bets.get(1).getString("number"));
        assertEquals(Backend.today(), first.getString("date"));
    }

    @Test
    public void singleGameUsesOpenAndCloseGridsAndChecksBalance() throws Exception {
        MultiBetActivity a = open(MultiBetActivity.class, "game", "single", "market", "MILAN_DAY");
        // A "single" game is titled HARUF and uses only the open and close grids, numbered "0" to
        // "9".
        assertEquals("MILAN DAY - HARUF", text(a.findViewById(R.id.tvGameTitle)));
        assertEquals(View.GONE, a.jodiRecycler.getVisibility());
        List<EditText> open = boxes(a.openRecycler), close = boxes(a.closeRecycler);
        assertEquals(10, open.size());
        assertEquals(10, close.size());
        assertEquals("9", a.closeNumbers.get(9).number);

        // 300 + 250 = 550 is more than 500, so placing only toasts, and no bet arrives even a
        // second later.
        open.get(3).setText("300");
        close.get(7).setText("250");
        assertEquals("Total: ₹550", text(a.totalAmountView));
        a.placeBetButton.performClick();
        assertEquals("You don't have enough wallet balance to place this bet", ShadowToast.getTextOfLatestToast());
        pass(Duration.ofSeconds(1));
        assertTrue(BetApi.bets.isEmpty());
        assertEquals(500, user.wallet);

        // 300 + 50 = 350 leaves 150; the open bet is recorded first, and the placed box is
        // emptied.
        close.get(7).setText("50");
        a.placeBetButton.performClick();
        untilToast("Bet placed successfully");
        assertEquals(150, user.wallet);
        JSONObject first = BetApi.bets.get(0), second = BetApi.bets.get(1);
        assertEquals("OPEN 3 300", first.getString("session") + " " + first.getString("number") + " " + first.getString("amount"));
        assertEquals("HARUF CLOSE 7", second.getString("game") + " " + second.getString("session") + " " + second.getString("number"));
        assertEquals("", text(boxes(a.closeRecycler).get(7)));
    }

    @Test
    public void countdownRunsToCloseTimeAndStopsAtZero() throws Exception {
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        // The close time is about 35.5 minutes ahead, cut to the minute, so the first countdown
        // starts at 00:34 or 00:35 and the second, 30 minutes earlier, at 00:04 or 00:05.
        String close = clock.format(new Date(System.currentTimeMillis() + 35 * 60_000 + 30_000));
        // sp_time "1" moves a close time past midnight to the next day
        MultiBetActivity a = open(MultiBetActivity.class, "game", "jodi", "market", "KALYAN", "timingCountDown", close, "sp_time", "1");
        assertTrue(text(a.timerOneView).startsWith("00:34") || text(a.timerOneView).startsWith("00:35"));
        assertTrue(text(a.timerTwoView).startsWith("00:04") || text(a.timerTwoView).startsWith("00:05"));
        // After 6 minutes the second countdown has passed zero and stops at 00:00:00, while the
        // first shows about 28 minutes.
        pass(Duration.ofMinutes(6));
        assertEquals("00:00:00", text(a.timerTwoView));
        assertTrue(text(a.timerOneView).startsWith("00:2"));

        // Without sp_time, "12:00 AM" is today's midnight, already past, so both countdowns show
        // zero.
        MultiBetActivity past = open(MultiBetActivity.class, "game", "jodi", "market", "KALYAN", "timingCountDown", "12:00 AM");
        assertEquals("00:00:00", text(past.timerOneView));
        assertEquals("00:00:00", text(past.timerTwoView));
    }

    @Test
    public void copyPastePreviewsAndPlacesCopyPasteEntries() throws Exception {
        CopyPaste p = open(CopyPaste.class, "market", "DISAWAR");
        p.numberInput.setText("12 34");
        assertEquals("12, 34", text(p.findViewById(R.id.preview)));
        p.paltiChip.setChecked(true);
        // Palti adds each number reversed (12 gives 21), and andar adds "A" with the first digit
        // (A1, A3).
        assertEquals("12, 21, 34, 43", text(p.findViewById(R.id.preview)));
        p.andarChip.setChecked(true);
        assertEquals("12, 21, A1, 34, 43, A3", text(p.findViewById(R.id.preview)));
        p.andarChip.setChecked(false);
        p.amountInput.setText("10");
        // Andar is off again, so 4 numbers at 10 each give 40.
        assertEquals(40, p.betAmount);
        assertEquals("Numbers: 4   Total: ₹40", text(p.findViewById(R.id.total)));

        p.findViewById(R.id.submit).performClick();
        untilToast("Bet placed successfully");
        // The wallet drops from 500 to 40 less, and all 4 bets share market, session COPYPASTE,
        // game JODI and amount 10.
        assertEquals(460, user.wallet);
        assertEquals("460", prefs().getString("wallet", null));
        assertEquals(4, BetApi.bets.size());
        for (JSONObject bet : BetApi.bets) {
            assertEquals("DISAWAR COPYPASTE JODI 10", bet.getString("market") + " " + bet.getString("session") + " "
                    + bet.getString("game") + " " + bet.getString("amount"));
        }
        assertEquals("43", BetApi.bets.get(3).getString("number"));
        assertEquals("", text(p.numberInput));
    }

    @Test
    public void copyPasteRefusesEmptyLowAndUnaffordableBets() {
        CopyPaste p = open(CopyPaste.class, "market", "GALI");
        p.amountInput.setText("50");
        p.findViewById(R.id.submit).performClick();
        // With no numbers typed, the check fails before the amount is looked at.
        assertEquals("Enter valid bet", ShadowToast.getTextOfLatestToast());

        SupportLinks.minBet = 10;
        p.numberInput.setText("55");
        p.amountInput.setText("5");
        p.findViewById(R.id.submit).performClick();
        // An amount of 5 is below the minimum of 10, so the amount field shows the allowed range.
        assertEquals("Enter amount between 10 - " + SupportLinks.maxBet, p.amountInput.getError().toString());

        // Affordability is judged from the prefs wallet: with 20 there, a 50 bet raises a dialog
        // whose positive button opens the deposit screen, and no bet is sent.
        prefs().edit().putString("wallet", "20").apply();
        p.amountInput.setText("50");
        p.findViewById(R.id.submit).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        opens(DepositMoneyActivity.class, next(p));
        assertTrue(BetApi.bets.isEmpty());
    }
}

package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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
        user = new Backend.User();
        user.mobile = "9876500001";
        user.name = "Bet Player";
        user.wallet = 500;
        Backend.users.put(user.mobile, user);
        BetApi.bets.clear();
        prefs().edit().putString("mobile", user.mobile).putString("wallet", "500").putString("restrict_window_min", "30").apply();
    }

    <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<EditText> boxes(View view, List<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) boxes(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void placed(String toast) {
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void jodiGridTotalsClearsAndPlaces() throws Exception {
        MultiBetActivity a = start(MultiBetActivity.class, "game", "jodi", "market", "KALYAN_MORNING", "timing", "10:00 AM - 11:00 AM");
        assertEquals("KALYAN MORNING - JODI", text(a, R.id.tvGameTitle));
        assertEquals(View.GONE, a.openRecycler.getVisibility());
        assertEquals(10, a.jodiRecycler.getChildCount());
        List<EditText> boxes = boxes(a.jodiRecycler, new ArrayList<>());
        assertEquals(100, boxes.size());
        assertEquals("01", a.jodiNumbers.get(0).number);
        assertEquals("00", a.jodiNumbers.get(99).number);
        assertFalse(a.placeBetButton.isEnabled());

        boxes.get(0).setText("40");
        assertEquals("Total: ₹40", a.totalAmountView.getText().toString());
        assertTrue(a.clearAllButton.isEnabled());
        a.clearAllButton.performClick();
        assertEquals("", boxes(a.jodiRecycler, new ArrayList<>()).get(0).getText().toString());
        assertEquals("Total: ₹0", a.totalAmountView.getText().toString());
        assertFalse(a.placeBetButton.isEnabled());

        boxes = boxes(a.jodiRecycler, new ArrayList<>());
        boxes.get(11).setText("10");
        boxes.get(99).setText("20");
        assertEquals("Total: ₹30", a.totalAmountView.getText().toString());
        a.placeBetButton.performClick();
        placed("Bet placed successfully");
        assertEquals(470, user.wallet);
        assertEquals("470", prefs().getString("wallet", null));
        assertEquals("Total: ₹0", a.totalAmountView.getText().toString());
        assertEquals(2, BetApi.bets.size());
        JSONObject first = BetApi.bets.get(0);
        assertEquals("KALYAN_MORNING JODI 12 10", first.getString("market") + " " + first.getString("game") + " "
                + first.getString("number") + " " + first.getString("amount"));
        assertEquals("00", BetApi.bets.get(1).getString("number"));
        assertEquals(Backend.today(), first.getString("date"));
    }

    @Test
    public void singleGameUsesOpenAndCloseGridsAndChecksBalance() throws Exception {
        MultiBetActivity a = start(MultiBetActivity.class, "game", "single", "market", "MILAN_DAY");
        assertEquals("MILAN DAY - HARUF", text(a, R.id.tvGameTitle));
        assertEquals(View.GONE, a.jodiRecycler.getVisibility());
        List<EditText> open = boxes(a.openRecycler, new ArrayList<>()), close = boxes(a.closeRecycler, new ArrayList<>());
        assertEquals(10, open.size());
        assertEquals(10, close.size());
        assertEquals("9", a.closeNumbers.get(9).number);

        open.get(3).setText("300");
        close.get(7).setText("250");
        assertEquals("Total: ₹550", a.totalAmountView.getText().toString());
        a.placeBetButton.performClick();
        assertEquals("You don't have enough wallet balance to place this bet", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BetApi.bets.isEmpty());
        assertEquals(500, user.wallet);

        close.get(7).setText("50");
        a.placeBetButton.performClick();
        placed("Bet placed successfully");
        assertEquals(150, user.wallet);
        assertEquals("OPEN 3 300", BetApi.bets.get(0).getString("session") + " " + BetApi.bets.get(0).getString("number") + " " + BetApi.bets.get(0).getString("amount"));
        assertEquals("HARUF CLOSE 7", BetApi.bets.get(1).getString("game") + " " + BetApi.bets.get(1).getString("session") + " " + BetApi.bets.get(1).getString("number"));
        assertEquals("", boxes(a.closeRecycler, new ArrayList<>()).get(7).getText().toString());
    }

    @Test
    public void countdownRunsToCloseTimeAndStopsAtZero() throws Exception {
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        long now = System.currentTimeMillis();
        String close = clock.format(new Date(now + 35 * 60_000));
        // sp_time "1" moves a close time past midnight to the next day
        MultiBetActivity a = start(MultiBetActivity.class, "game", "jodi", "market", "KALYAN", "timingCountDown", close, "sp_time", "1");
        assertTrue(a.timerOneView.getText().toString().startsWith("00:34") || a.timerOneView.getText().toString().startsWith("00:35"));
        assertTrue(a.timerTwoView.getText().toString().startsWith("00:04") || a.timerTwoView.getText().toString().startsWith("00:05"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("00:00:00", a.timerTwoView.getText().toString());
        assertTrue(a.timerOneView.getText().toString().startsWith("00:2"));

        MultiBetActivity past = start(MultiBetActivity.class, "game", "jodi", "market", "KALYAN", "timingCountDown", "12:00 AM");
        assertEquals("00:00:00", past.timerOneView.getText().toString());
        assertEquals("00:00:00", past.timerTwoView.getText().toString());
    }

    @Test
    public void copyPastePreviewsAndPlacesCopyPasteEntries() throws Exception {
        CopyPaste p = start(CopyPaste.class, "market", "DISAWAR");
        p.numberInput.setText("12 34");
        assertEquals("12, 34", text(p, R.id.preview));
        p.paltiChip.setChecked(true);
        assertEquals("12, 21, 34, 43", text(p, R.id.preview));
        p.andarChip.setChecked(true);
        assertEquals("12, 21, A1, 34, 43, A3", text(p, R.id.preview));
        p.andarChip.setChecked(false);
        p.amountInput.setText("10");
        assertEquals(40, p.betAmount);
        assertEquals("Numbers: 4   Total: ₹40", text(p, R.id.total));

        p.findViewById(R.id.submit).performClick();
        placed("Bet placed successfully");
        assertEquals(460, user.wallet);
        assertEquals("460", prefs().getString("wallet", null));
        assertEquals(4, BetApi.bets.size());
        for (JSONObject bet : BetApi.bets) {
            assertEquals("DISAWAR COPYPASTE JODI 10", bet.getString("market") + " " + bet.getString("session") + " "
                    + bet.getString("game") + " " + bet.getString("amount"));
        }
        assertEquals("43", BetApi.bets.get(3).getString("number"));
        assertEquals("", p.numberInput.getText().toString());
    }

    @Test
    public void copyPasteRefusesEmptyLowAndUnaffordableBets() {
        CopyPaste p = start(CopyPaste.class, "market", "GALI");
        p.amountInput.setText("50");
        p.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid bet", ShadowToast.getTextOfLatestToast());

        SupportLinks.minBet = 10;
        p.numberInput.setText("55");
        p.amountInput.setText("5");
        p.findViewById(R.id.submit).performClick();
        assertEquals("Enter amount between 10 - " + SupportLinks.maxBet, p.amountInput.getError().toString());

        prefs().edit().putString("wallet", "20").apply();
        p.amountInput.setText("50");
        p.findViewById(R.id.submit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DepositMoneyActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BetApi.bets.isEmpty());
    }
}

/*
 * Checks the information screens against Backend and InfoApi test data: game rates, how-to-play,
 * notice, chart, notice history and ledger web pages, admin messages, the chart menu and the
 * wallet. Each test opens a screen, waits with until for its asynchronous load, then compares
 * texts, loaded URLs or the intents that clicks start. Preferences seeded before a screen opens
 * supply stored links and the mobile number. Redirecting the backend system property to an
 * unreachable address exercises the failure toast.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.club.config.SupportLinks;
import backend.Backend;
import backend.InfoApi;

public class InfoTest extends AppTestBase {
    @Test
    public void gameRatesShowTheSevenRatesAndAFailedLoadSaysSo() throws Exception {
        GameRateActivity rates = open(GameRateActivity.class);
        // A non-empty full sangam rate is taken as the sign that the rates response has been
        // applied.
        until(() -> rates.fullSangamRate.length() > 0);
        // fields and keys are parallel arrays, so the TextView at each index must show the rates
        // entry under the key at that index; for example, jodi maps to the double rate field.
        TextView[] fields = {rates.singleRate, rates.doubleRate, rates.singlePattiRate, rates.doublePattiRate,
                rates.tripePattiRate, rates.halfSangamRate, rates.fullSangamRate};
        String[] keys = {"single", "jodi", "single_patti", "double_patti", "triple_patti", "half_sangam", "full_sangam"};
        for (int i = 0; i < 7; i++) {
            assertEquals(Backend.data.getJSONObject("rates").getString(keys[i]), text(fields[i]));
        }
        // The progress dialog is closed once the rates are shown.
        assertFalse(rates.progressDialog.dialog.isShowing());
        click(rates, R.id.back);
        assertTrue(rates.isFinishing());

        // With the backend unreachable, the connectivity toast appears and the rate fields stay
        // empty.
        System.setProperty("gurujiclub.backend", "http://127.0.0.1:1");
        GameRateActivity offline = open(GameRateActivity.class);
        until(() -> "Check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(offline.singleRate));
    }

    @Test
    public void howToPlayShowsTheContentWithLinksAndTheRowsOpenTheStoredValues() {
        // The stored Telegram, YouTube and whatsapp values back the link rows, and the whatsapp
        // number also feeds the dial row.
        prefs().edit().putString("telegram_details", "https://t.me/club").putString("youtube", "https://youtube.example/v")
                .putString("whatsapp", "9876543210").commit();
        HowToPlay screen = open(HowToPlay.class);
        until(() -> screen.whatsappLinkText.length() > 0);
        assertTrue(text(screen.text).startsWith("Pick a market"));
        // The content is rendered with link spans, and LinkMovementMethod makes those spans
        // tappable.
        assertEquals("https://club.example/rules", ((Spanned) screen.text.getText()).getSpans(0, screen.text.length(), URLSpan.class)[0].getURL());
        assertTrue(screen.text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Watch how to play", text(screen.youtubeLinkText));
        assertEquals("Join for results", text(screen.telegramLinkText));
        assertEquals("Chat with support", text(screen.whatsappLinkText));

        assertEquals("https://t.me/club", click(screen, R.id.llTelegramLink).getDataString());
        // The WhatsApp row opens the SupportLinks support URL rather than the stored number.
        assertEquals(SupportLinks.getSupportUrl(screen), click(screen, R.id.llWhatsappLink).getDataString());
        assertEquals("https://youtube.example/v", click(screen, R.id.llYoutubeLink).getDataString());
        // The call row dials the stored whatsapp number as a tel URI.
        Intent call = click(screen, R.id.llCallLink);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void noticeShowsTheNoticeText() {
        NoticeActivity notice = open(NoticeActivity.class);
        until(() -> notice.contentText.length() > 0);
        assertEquals("Main Bazar opens at 09:35 PM today.", text(notice.contentText));
    }

    @Test
    public void webPagesLoadChartNoticeHistoryAndTheMobilesLedger() {
        // Each web screen sets its title and loads a fixed page URL into its WebView.
        ResultActivity chart = open(ResultActivity.class);
        assertEquals("Chart", text(chart.findViewById(R.id.gameName)));
        assertEquals("https://api.example/apiconnect/result_chart.php", shadowOf(chart.webView).getLastLoadedUrl());
        NoticeHistory notices = open(NoticeHistory.class);
        assertEquals("Notification", text(notices.findViewById(R.id.gameName)));
        assertEquals("https://api-host.example/apiconnect/notice_history.php", shadowOf(notices.webView).getLastLoadedUrl());

        // The stored mobile is URL-encoded into the ledger query, so the plus sign becomes %2B and
        // the space becomes a plus.
        prefs().edit().putString("mobile", "+91 9100000001").commit();
        LedgerActivity ledger = open(LedgerActivity.class);
        assertEquals("Transaction History", text(ledger.findViewById(R.id.gameName)));
        assertEquals("https://club.example/apiconnect/ledger_history.php?mobile=%2B91+9100000001", shadowOf(ledger.webView).getLastLoadedUrl());

        // Without a stored mobile, the ledger screen shows a toast and finishes instead of
        // loading.
        prefs().edit().remove("mobile").commit();
        LedgerActivity none = open(LedgerActivity.class);
        assertEquals("Mobile not found", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void contactAdminSendsAndShowsMessages() throws Exception {
        login("9200000001", 0);
        prefs().edit().putString("whatsapp", "9876543210").commit();
        AdminMessageActivity admin = open(AdminMessageActivity.class);
        until(() -> !admin.progressDialog.dialog.isShowing());
        // Sending with an empty input does nothing: no progress dialog is shown and nothing is
        // stored for this mobile in InfoApi.messages.
        click(admin, R.id.send);
        assertTrue(!admin.progressDialog.dialog.isShowing() && !InfoApi.messages.containsKey("9200000001"));

        admin.messageInput.setText("Where is my withdrawal?");
        click(admin, R.id.send);
        // After a send, the message appears in the list, the input is cleared, and InfoApi keeps
        // it under the mobile.
        until(() -> texts(admin.messageList).contains("Where is my withdrawal?"));
        assertEquals("", text(admin.messageInput));
        assertEquals("Where is my withdrawal?", InfoApi.messages.get("9200000001").getJSONObject(0).optString("message"));

        AdminMessageActivity again = open(AdminMessageActivity.class);
        // A fresh screen loads the stored history, where the message is followed by today's date
        // on an indented second line.
        until(() -> texts(again.messageList).contains("Where is my withdrawal?\n  " + Backend.today()));
        assertEquals(SupportLinks.getSupportUrl(again), click(again, R.id.support).getDataString());
        // The call button dials the stored whatsapp number.
        assertEquals("tel:9876543210", click(again, R.id.call).getDataString());
        click(again, R.id.back);
        assertTrue(again.isFinishing());
    }

    @Test
    public void chartsFilterByNameAndOpenTheirPage() {
        login("9200000002", 0);
        ChartMenuActivity charts = open(ChartMenuActivity.class);
        until(() -> charts.chartList.getAdapter() != null);
        // The three chart names appear in the order the backend lists them.
        assertEquals("\n  Kalyan\n  Milan Day\n  Main Bazar", texts(charts.chartList));
        // Each chart row holds two child views.
        assertEquals(2, ((ViewGroup) charts.chartList.getChildAt(0)).getChildCount());

        TextView search = charts.searchInput;
        // The filter matches case-insensitively by substring, so mILAN keeps only Milan Day, and
        // clearing the query restores all three entries.
        search.setText("mILAN");
        assertEquals("\n  Milan Day", texts(charts.chartList));
        search.setText("");
        assertEquals(3, charts.chartList.getAdapter().getItemCount());

        // Filtering to Main Bazar and tapping its row opens ResultActivity with the chart key as a
        // query parameter.
        search.setText("bazar");
        ((ViewGroup) ((ViewGroup) charts.chartList.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        ResultActivity result = open(ResultActivity.class, next(charts));
        assertEquals("https://api.example/apiconnect/result_chart.php?chart=main_bazar", shadowOf(result.webView).getLastLoadedUrl());
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsSixScreens() {
        // The wallet screen reads the stored wallet preference and shows it with a rupee sign in
        // two places.
        prefs().edit().putString("wallet", "250").commit();
        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("250₹", text(wallet.amountText));
        assertEquals("250₹", text(wallet.balanceText));
        // These are parallel arrays again: each button id must open the screen at the same index.
        int[] ids = {R.id.deposit, R.id.withdraw, R.id.withdrawhis, R.id.bid_history, R.id.winning_history, R.id.transaction_history};
        Class<?>[] screens = {DepositMoneyActivity.class, WithdrawActivity.class, WithdrawHistoryActivity.class,
                PlayedActivity.class, WinHistoryActivity.class, TransactionActivity.class};
        for (int i = 0; i < 6; i++) opens(screens[i], click(wallet, ids[i]));
        click(wallet, R.id.back);
        assertTrue(wallet.isFinishing());
    }
}

package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.club.config.SupportLinks;
import backend.Backend;
import backend.InfoApi;

public class InfoTest extends AppTestBase {
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    static String text(View view) {
        StringBuilder texts = new StringBuilder();
        StartTest.collect(view, texts);
        return texts.toString();
    }

    static Intent clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(y1.j_2.routed(url)).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Backend.User user(String mobile) {
        Backend.User user = new Backend.User();
        user.mobile = mobile;
        user.name = "Ravi";
        user.password = "secret1";
        Backend.users.put(mobile, user);
        prefs().edit().putString("mobile", mobile).commit();
        return user;
    }

    @Test
    public void gameRatesShowTheSevenRatesAndAFailedLoadSaysSo() throws Exception {
        GameRateActivity rates = open(GameRateActivity.class);
        until(() -> rates.fullSangamRate.length() > 0);
        TextView[] fields = {rates.singleRate, rates.doubleRate, rates.singlePattiRate, rates.doublePattiRate,
                rates.tripePattiRate, rates.halfSangamRate, rates.fullSangamRate};
        String[] keys = {"single", "jodi", "single_patti", "double_patti", "triple_patti", "half_sangam", "full_sangam"};
        for (int i = 0; i < 7; i++) {
            assertEquals(Backend.data.getJSONObject("rates").getString(keys[i]), fields[i].getText().toString());
        }
        assertTrue(!rates.progressDialog.dialog.isShowing());
        rates.findViewById(R.id.back).performClick();
        assertTrue(rates.isFinishing());

        System.setProperty("gurujiclub.backend", "http://127.0.0.1:1");
        GameRateActivity offline = open(GameRateActivity.class);
        until(() -> "Check your internet connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", offline.singleRate.getText().toString());
    }

    @Test
    public void howToPlayShowsTheContentWithLinksAndTheRowsOpenTheStoredValues() {
        prefs().edit().putString("telegram_details", "https://t.me/club").putString("youtube", "https://youtube.example/v")
                .putString("whatsapp", "9876543210").commit();
        HowToPlay screen = open(HowToPlay.class);
        until(() -> screen.whatsappLinkText.length() > 0);
        assertTrue(screen.text.getText().toString().startsWith("Pick a market"));
        assertEquals("https://club.example/rules", ((Spanned) screen.text.getText()).getSpans(0, screen.text.length(), URLSpan.class)[0].getURL());
        assertTrue(screen.text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Watch how to play", screen.youtubeLinkText.getText().toString());
        assertEquals("Join for results", screen.telegramLinkText.getText().toString());
        assertEquals("Chat with support", screen.whatsappLinkText.getText().toString());

        assertEquals("https://t.me/club", clicked(screen, R.id.llTelegramLink).getDataString());
        assertEquals(SupportLinks.getSupportUrl(screen), clicked(screen, R.id.llWhatsappLink).getDataString());
        assertEquals("https://youtube.example/v", clicked(screen, R.id.llYoutubeLink).getDataString());
        Intent call = clicked(screen, R.id.llCallLink);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void noticeShowsTheNoticeText() {
        NoticeActivity notice = open(NoticeActivity.class);
        until(() -> notice.contentText.length() > 0);
        assertEquals("Main Bazar opens at 09:35 PM today.", notice.contentText.getText().toString());
    }

    @Test
    public void webPagesLoadChartNoticeHistoryAndTheMobilesLedger() throws Exception {
        String[][] pages = {{"Chart", "https://api.example/apiconnect/result_chart.php", "Main Bazar"},
                {"Notification", "https://api-host.example/apiconnect/notice_history.php", "Withdrawals are paid"}};
        Activity[] screens = {open(ResultActivity.class), open(NoticeHistory.class)};
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], ((TextView) screens[i].findViewById(R.id.gameName)).getText().toString());
            assertEquals(pages[i][1], shadowOf((WebView) screens[i].findViewById(R.id.webview)).getLastLoadedUrl());
            assertTrue(fetch(pages[i][1]).contains(pages[i][2]));
        }

        Backend.record(user("9100000002"), 50, "debit", "Bet KALYAN");
        Backend.record(user("+91 9100000001"), 20, "credit", "Bonus");
        LedgerActivity ledger = open(LedgerActivity.class);
        assertEquals("Transaction History", ((TextView) ledger.findViewById(R.id.gameName)).getText().toString());
        String url = shadowOf(ledger.webView).getLastLoadedUrl();
        assertEquals("https://club.example/apiconnect/ledger_history.php?mobile=%2B91+9100000001", url);
        String page = fetch(url);
        assertTrue(page.contains("Bonus") && !page.contains("Bet KALYAN"));

        prefs().edit().remove("mobile").commit();
        LedgerActivity none = open(LedgerActivity.class);
        assertEquals("Mobile not found", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void contactAdminSendsAndShowsMessages() throws Exception {
        user("9200000001");
        prefs().edit().putString("whatsapp", "9876543210").commit();
        AdminMessageActivity admin = open(AdminMessageActivity.class);
        until(() -> !admin.progressDialog.dialog.isShowing());
        admin.findViewById(R.id.send).performClick();
        assertTrue(!admin.progressDialog.dialog.isShowing() && !InfoApi.messages.containsKey("9200000001"));

        admin.messageInput.setText("Where is my withdrawal?");
        admin.findViewById(R.id.send).performClick();
        until(() -> text(admin.messageList).contains("Where is my withdrawal?"));
        assertEquals("", admin.messageInput.getText().toString());
        assertEquals("Where is my withdrawal?", InfoApi.messages.get("9200000001").getJSONObject(0).optString("message"));

        AdminMessageActivity again = open(AdminMessageActivity.class);
        until(() -> text(again.messageList).contains("Where is my withdrawal?\n  " + Backend.today()));
        assertEquals(SupportLinks.getSupportUrl(again), clicked(again, R.id.support).getDataString());
        assertEquals("tel:9876543210", clicked(again, R.id.call).getDataString());
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void chartsOpenFromHomeFilterByNameAndOpenTheirPage() throws Exception {
        user("9300000001");
        Intent start = clicked(open(MainActivity.class), R.id.nav_game_rates);
        assertEquals(ChartMenuActivity.class.getName(), start.getComponent().getClassName());
        ChartMenuActivity charts = open(ChartMenuActivity.class, start);
        until(() -> charts.chartList.getAdapter() != null);
        assertEquals("\n  Kalyan\n  Milan Day\n  Main Bazar", text(charts.chartList));
        assertEquals(2, ((ViewGroup) charts.chartList.getChildAt(0)).getChildCount());

        TextView search = charts.searchInput;
        search.setText("mILAN");
        assertEquals("\n  Milan Day", text(charts.chartList));
        search.setText("");
        assertEquals(3, charts.chartList.getAdapter().getItemCount());

        search.setText("bazar");
        ((ViewGroup) ((ViewGroup) charts.chartList.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        ResultActivity result = open(ResultActivity.class, shadowOf(charts).getNextStartedActivity());
        String url = shadowOf(result.webView).getLastLoadedUrl();
        assertEquals("https://api.example/apiconnect/result_chart.php?chart=main_bazar", url);
        assertTrue(fetch(url).contains("Main Bazar Chart</h3><table border=\"1\"><tr><td>01/05/2025</td><td>367-68-224"));
    }

    @Test
    public void walletShowsTheBalanceAndOpensItsSixScreens() {
        prefs().edit().putString("wallet", "250").commit();
        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("250₹", wallet.amountText.getText().toString());
        assertEquals("250₹", wallet.balanceText.getText().toString());
        int[] ids = {R.id.deposit, R.id.withdraw, R.id.withdrawhis, R.id.bid_history, R.id.winning_history, R.id.transaction_history};
        Class[] screens = {DepositMoneyActivity.class, WithdrawActivity.class, WithdrawHistoryActivity.class,
                PlayedActivity.class, WinHistoryActivity.class, TransactionActivity.class};
        for (int i = 0; i < 6; i++) {
            assertEquals(screens[i].getName(), clicked(wallet, ids[i]).getComponent().getClassName());
        }
        wallet.findViewById(R.id.back).performClick();
        assertTrue(wallet.isFinishing());
    }
}

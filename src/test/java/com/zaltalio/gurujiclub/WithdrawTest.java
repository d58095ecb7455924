package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Calendar;

import backend.Backend;

/** Issue 7: withdraw, bank details and the histories. */
public class WithdrawTest extends AppTestBase {

    /** A user with this balance, logged in on the device. */
    static Backend.User login(String mobile, int wallet) {
        Backend.User user = new Backend.User();
        user.mobile = mobile;
        user.name = "Ravi";
        user.password = "secret";
        user.code = "R" + mobile;
        user.wallet = wallet;
        Backend.users.put(mobile, user);
        prefs().edit().putString("mobile", mobile).putString("wallet", String.valueOf(wallet)).commit();
        return user;
    }

    /** Posts a form to the backend as another client would. */
    static JSONObject post(String php, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/apiconnect/" + php).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Every text a view shows, in order. */
    static String texts(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void withdrawPrefillsConfigSwitchesModesAndSendsTheRequest() throws Exception {
        Backend.User user = login("9000000701", 2000);
        post("save_bank_details.php", "mobile", user.mobile, "gpay", "ravi@okaxis", "acno", "", "ifsc", "", "name", "", "paytm", "", "phonepe", "");
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();

        until(() -> a.gpayField.getText().toString().equals("ravi@okaxis") && a.minimumWithdrawText.length() > 0);
        assertEquals(2, a.modeSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.gpayField.getVisibility());
        assertEquals(View.GONE, a.paytmField.getVisibility());
        assertEquals("10:00 AM", a.openTimeText.getText().toString());
        assertEquals("06:30 PM", a.closeTimeText.getText().toString());
        assertTrue(a.minimumWithdrawText.getText().toString().contains("500"));
        assertTrue(a.withdrawMsgText.getText().toString().startsWith("Withdrawals reach"));
        assertEquals("2000", a.walletText.getText().toString());

        // The spinner's four modes each show their own input.
        View[] inputs = {a.paytmField, a.phonepeField, a.gpayField, a.bankDetailsView};
        for (int mode = 0; mode < 4; mode++) {
            a.modeSpinner.setSelection(mode);
            int m = mode;
            until(() -> inputs[m].getVisibility() == View.VISIBLE);
            for (int other = 0; other < 4; other++) if (other != mode) assertEquals(View.GONE, inputs[other].getVisibility());
        }
        a.modeSpinner.setSelection(2);
        until(() -> a.gpayField.getVisibility() == View.VISIBLE);

        a.amountField.setText("600");
        a.submitButton.performClick();
        until(() -> a.adapter.getItemCount() == 1);
        String row = texts(a.recyclerView);
        assertTrue(row, row.contains("600") && row.contains("Google Pay") && row.contains("ravi@okaxis") && row.contains("Pending"));
        assertEquals("Withdraw request submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(1400, user.wallet);
        assertEquals("1400", prefs().getString("wallet", null));
        assertEquals("1400", a.walletText.getText().toString());
    }

    @Test
    public void withdrawChecksTheAmountAndTheModeField() throws Exception {
        login("9000000702", 1000);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        until(() -> prefs().contains("min_withdraw") && !a.progressDialog.dialog.isShowing());
        a.paytmField.setText("");

        String[][] cases = {{"", "Enter amount"}, {"100", "Minimum withdraw is \u20b9500"}, {"1500", "Insufficient wallet balance"},
                {"700", "Enter Paytm number or UPI ID"}};
        for (String[] c : cases) {
            a.amountField.setText(c[0]);
            a.submitButton.performClick();
            EditText field = c[0].equals("700") ? a.paytmField : a.amountField;
            assertEquals(c[1], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
        }
        a.modeSpinner.setSelection(3);
        until(() -> a.bankDetailsView.getVisibility() == View.VISIBLE);
        a.accountNumberField.setText("123456789");
        a.submitButton.performClick();
        assertEquals("Enter IFSC code", String.valueOf(a.ifscField.getError()));
        assertEquals(0, a.adapter.getItemCount());
        assertEquals(1000, Backend.users.get("9000000702").wallet);
    }

    @Test
    public void withdrawHistoryShowsConfigAndRequests() throws Exception {
        Backend.User user = login("9000000703", 3000);
        post("withdraw_request.php", "mobile", user.mobile, "amount", "800", "mode", "Bank", "details", "111 / SBIN0001 / Ravi");
        prefs().edit().putString("withdrawmsg", "Paid within the hour").commit();
        WithdrawHistoryActivity a = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();

        until(() -> a.adapter.getItemCount() == 1 && a.openTimeText.length() > 0);
        String row = texts(a.recyclerView);
        assertTrue(row, row.contains("800") && row.contains("Bank") && row.contains("SBIN0001") && row.contains(Backend.today())
                && row.contains("Pending"));
        assertEquals("10:00 AM", a.openTimeText.getText().toString());
        assertEquals("06:30 PM", a.closeTimeText.getText().toString());
        assertEquals("Paid within the hour", a.withdrawMsgText.getText().toString());
    }

    @Test
    public void bankDetailsLoadSaveAndBack() throws Exception {
        Backend.User user = login("9000000704", 0);
        post("save_bank_details.php", "mobile", user.mobile, "acno", "5550001", "ifsc", "HDFC0001", "name", "Ravi", "paytm", "98", "phonepe", "", "gpay", "");
        WithdrawDetails a = Robolectric.buildActivity(WithdrawDetails.class).setup().get();

        until(() -> a.accountNumberField.getText().toString().equals("5550001"));
        assertEquals("HDFC0001", a.mobileField.getText().toString());
        assertEquals("Ravi", a.emailField.getText().toString());
        assertEquals("98", a.paytmField.getText().toString());

        a.accountNumberField.setText("7770002");
        a.gpayField.setText("ravi@okicici");
        a.submitButton.performClick();
        until(() -> "Bank details saved".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = post("get_bank_details.php", "mobile", user.mobile);
        assertEquals("7770002", saved.getString("acno"));
        assertEquals("ravi@okicici", saved.getString("gpay"));
        assertEquals("HDFC0001", saved.getString("ifsc"));

        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void transactionHistoryShowsTheAccountsMovements() throws Exception {
        Backend.User user = login("9000000705", 0);
        Backend.record(user, 1200, "Deposit", "UPI deposit");
        post("withdraw_request.php", "mobile", user.mobile, "amount", "700", "mode", "Paytm", "details", "98");
        TransactionActivity a = Robolectric.buildActivity(TransactionActivity.class).setup().get();

        until(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() == 2);
        String rows = texts(a.recyclerView);
        assertTrue(rows, rows.contains("1200 Deposit UPI deposit") && rows.contains("700 Withdraw Withdraw to Paytm"));
        assertFalse(a.loader.dialog.isShowing());
    }

    @Test
    public void winHistoryShowsWinsOrNoData() throws Exception {
        Backend.User user = login("9000000706", 500);
        // KALYAN's declared result is 148-37-458: jodi 37 wins, 12 does not.
        post("bet.php", "mobile", user.mobile, "market", "KALYAN", "game", "37,12", "type", "JODI,JODI", "amount", "10,10",
                "bet_session", "OPEN,OPEN");
        WinHistoryActivity a = Robolectric.buildActivity(WinHistoryActivity.class).setup().get();
        until(() -> a.recyclerView.getAdapter() != null);
        String rows = texts(a.recyclerView);
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        assertTrue(rows, rows.contains("KALYAN") && rows.contains("37") && rows.contains("950") && !rows.contains("12 "));
        assertEquals(View.GONE, a.noDataImage.getVisibility());

        login("9000000707", 500);
        WinHistoryActivity none = Robolectric.buildActivity(WinHistoryActivity.class).setup().get();
        until(() -> none.noDataImage.getVisibility() == View.VISIBLE);
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bidHistoryShowsBetsAndReloadsForThePickedDate() throws Exception {
        Backend.User user = login("9000000708", 500);
        post("bet.php", "mobile", user.mobile, "market", "MILAN_DAY", "game", "4,9", "type", "HARUF,HARUF", "amount", "20,30",
                "bet_session", "OPEN,OPEN");
        PlayedActivity a = Robolectric.buildActivity(PlayedActivity.class).setup().get();
        until(() -> a.resultsRecycler.getAdapter() != null && a.resultsRecycler.getAdapter().getItemCount() == 2);
        assertTrue(texts(a.resultsRecycler).contains("MILAN_DAY HARUF 4 20"));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int pick = 0; pick < 2; pick++) {
            a.datePickerButton.performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String picked = DateFormat.getDateInstance(DateFormat.FULL).format(day.getTime());
            until(() -> a.dateView.getText().toString().equals(picked));
            assertEquals(View.VISIBLE, a.dateView.getVisibility());
            if (pick == 0) {
                until(() -> a.noDataImage.getVisibility() == View.VISIBLE);
                assertEquals(0, a.resultsRecycler.getAdapter().getItemCount());
                day = Calendar.getInstance();
            } else {
                until(() -> a.resultsRecycler.getAdapter().getItemCount() == 2);
                assertEquals(View.GONE, a.noDataImage.getVisibility());
            }
        }
    }
}

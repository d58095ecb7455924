/*
 * Drives the withdraw, bank-details, transaction, win and bid screens against Backend and checks
 * both the widgets and Backend's own records. Each test logs in its own mobile with a starting
 * wallet, so its records stay apart from the other tests' users. It then seeds data through
 * endpoint calls or Backend helpers and opens one activity. The screens fill in asynchronously, so
 * every check on loaded data first polls with until.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;

import backend.Backend;

/** Withdraw, bank details and the histories. */
public class WithdrawTest extends AppTestBase {
    @Test
    public void withdrawPrefillsConfigSwitchesModesAndSendsTheRequest() throws Exception {
        Backend.User user = login("9000000701", 2000);
        // Only gpay is filled, so the screen is expected to preselect the Google Pay mode,
        // position 2, from the saved details.
        call("save_bank_details.php", "mobile", user.mobile, "gpay", "ravi@okaxis", "acno", "", "ifsc", "", "name", "", "paytm", "", "phonepe", "");
        WithdrawActivity a = open(WithdrawActivity.class);

        // Waits on two separate loads, the saved UPI ID and the minimum-withdraw text, before
        // checking either.
        until(() -> text(a.gpayField).equals("ravi@okaxis") && a.minimumWithdrawText.length() > 0);
        assertEquals(2, a.modeSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.gpayField.getVisibility());
        assertEquals(View.GONE, a.paytmField.getVisibility());
        assertEquals("10:00 AM", text(a.openTimeText));
        assertEquals("06:30 PM", text(a.closeTimeText));
        assertTrue(text(a.minimumWithdrawText).contains("500"));
        assertTrue(text(a.withdrawMsgText).startsWith("Withdrawals reach"));
        // The login balance of 2000 is shown before any request is made.
        assertEquals("2000", text(a.walletText));

        // The spinner's four modes each show their own input.
        View[] inputs = {a.paytmField, a.phonepeField, a.gpayField, a.bankDetailsView};
        // Spinner positions 0 to 3 match the inputs array: Paytm, PhonePe, Google Pay, bank. Each
        // selection must show exactly its own input and hide the other three.
        for (int mode = 0; mode < 4; mode++) {
            a.modeSpinner.setSelection(mode);
            // A copy the lambda can capture, since mode changes on each pass.
            int m = mode;
            until(() -> inputs[m].getVisibility() == View.VISIBLE);
            for (int other = 0; other < 4; other++) if (other != mode) assertEquals(View.GONE, inputs[other].getVisibility());
        }
        // Back to Google Pay, so the request below goes out with the prefilled UPI ID.
        a.modeSpinner.setSelection(2);
        until(() -> a.gpayField.getVisibility() == View.VISIBLE);

        a.amountField.setText("600");
        a.submitButton.performClick();
        until(() -> a.adapter.getItemCount() == 1);
        String row = texts(a.recyclerView);
        assertTrue(row, row.contains("600") && row.contains("Google Pay") && row.contains("ravi@okaxis") && row.contains("Pending"));
        assertEquals("Withdraw request submitted", ShadowToast.getTextOfLatestToast());
        // Worked: 2000 minus the 600 request leaves 1400. It is taken while the request is still
        // Pending, and the backend user, the wallet pref and the screen all agree.
        assertEquals(1400, user.wallet);
        assertEquals("1400", prefs().getString("wallet", null));
        assertEquals("1400", text(a.walletText));
    }

    @Test
    public void withdrawChecksTheAmountAndTheModeField() throws Exception {
        login("9000000702", 1000);
        WithdrawActivity a = open(WithdrawActivity.class);
        // The minimum must be loaded and the progress dialog closed, or the amount checks could
        // run before the 500 limit is known.
        until(() -> prefs().contains("min_withdraw") && !a.progressDialog.dialog.isShowing());
        // The 700 case expects the Paytm error, so Paytm is the selected mode here and its field
        // must be empty.
        a.paytmField.setText("");

        // Cases run in order: empty amount, then 100 below the 500 minimum, then 1500 over the
        // 1000 wallet, then a valid 700 that fails only on the empty mode field.
        String[][] cases = {{"", "Enter amount"}, {"100", "Minimum withdraw is \u20b9500"}, {"1500", "Insufficient wallet balance"},
                {"700", "Enter Paytm number or UPI ID"}};
        for (String[] c : cases) {
            a.amountField.setText(c[0]);
            a.submitButton.performClick();
            // Only the 700 case puts its error on the Paytm field; the others put it on the amount
            // field, which must also take focus.
            EditText field = c[0].equals("700") ? a.paytmField : a.amountField;
            assertEquals(c[1], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
        }
        a.modeSpinner.setSelection(3);
        until(() -> a.bankDetailsView.getVisibility() == View.VISIBLE);
        a.accountNumberField.setText("123456789");
        // In bank mode an account number alone is not enough, so validation stops at the IFSC.
        a.submitButton.performClick();
        assertEquals("Enter IFSC code", String.valueOf(a.ifscField.getError()));
        // Nothing reached the backend: no row was added and the wallet is still the starting 1000.
        assertEquals(0, a.adapter.getItemCount());
        assertEquals(1000, Backend.users.get("9000000702").wallet);
    }

    @Test
    public void withdrawHistoryShowsConfigAndRequests() throws Exception {
        Backend.User user = login("9000000703", 3000);
        // Seeds the request straight through the endpoint, without the withdraw screen.
        call("withdraw_request.php", "mobile", user.mobile, "amount", "800", "mode", "Bank", "details", "111 / SBIN0001 / Ravi");
        // Stored before the screen opens; the screen is expected to show this stored text as its
        // message.
        prefs().edit().putString("withdrawmsg", "Paid within the hour").commit();
        WithdrawHistoryActivity a = open(WithdrawHistoryActivity.class);

        until(() -> a.adapter.getItemCount() == 1 && a.openTimeText.length() > 0);
        String row = texts(a.recyclerView);
        // Backend.today() keeps the date check correct on whatever day the test runs.
        assertTrue(row, row.contains("800") && row.contains("Bank") && row.contains("SBIN0001") && row.contains(Backend.today())
                && row.contains("Pending"));
        assertEquals("10:00 AM", text(a.openTimeText));
        assertEquals("06:30 PM", text(a.closeTimeText));
        assertEquals("Paid within the hour", text(a.withdrawMsgText));
    }

    @Test
    public void bankDetailsLoadSaveAndBack() throws Exception {
        Backend.User user = login("9000000704", 0);
        call("save_bank_details.php", "mobile", user.mobile, "acno", "5550001", "ifsc", "HDFC0001", "name", "Ravi", "paytm", "98", "phonepe", "", "gpay", "");
        WithdrawDetails a = open(WithdrawDetails.class);

        until(() -> text(a.accountNumberField).equals("5550001"));
        // mobileField holds the IFSC and emailField the account name, as the seeded values show.
        assertEquals("HDFC0001", text(a.mobileField));
        assertEquals("Ravi", text(a.emailField));
        assertEquals("98", text(a.paytmField));

        a.accountNumberField.setText("7770002");
        a.gpayField.setText("ravi@okicici");
        a.submitButton.performClick();
        // The toast marks the save as done, so reading the details back afterwards sees the new
        // values.
        until(() -> "Bank details saved".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = call("get_bank_details.php", "mobile", user.mobile);
        assertEquals("7770002", saved.getString("acno"));
        assertEquals("ravi@okicici", saved.getString("gpay"));
        // The IFSC was not edited, yet it is saved again with its loaded value rather than
        // cleared.
        assertEquals("HDFC0001", saved.getString("ifsc"));

        a.backButton.performClick();
        // Back only finishes the screen, which isFinishing reports at once.
        assertTrue(a.isFinishing());
    }

    @Test
    public void transactionHistoryShowsTheAccountsMovements() throws Exception {
        Backend.User user = login("9000000705", 0);
        // One movement is added directly in Backend; the withdraw call adds the second, giving the
        // two rows awaited below.
        Backend.record(user, 1200, "Deposit", "UPI deposit");
        call("withdraw_request.php", "mobile", user.mobile, "amount", "700", "mode", "Paytm", "details", "98");
        TransactionActivity a = open(TransactionActivity.class);

        until(() -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() == 2);
        // texts puts a row's parts on indented lines; joining them gives one string per row, e.g.
        // "1200 Deposit UPI deposit".
        String rows = texts(a.recyclerView).replace("\n  ", " ");
        assertTrue(rows, rows.contains("1200 Deposit UPI deposit") && rows.contains("700 Withdraw Withdraw to Paytm"));
        // The loader has to be closed once the list has arrived.
        assertFalse(a.loader.dialog.isShowing());
    }

    @Test
    public void winHistoryShowsWinsOrNoData() throws Exception {
        Backend.User user = login("9000000706", 500);
        // KALYAN's declared result is 148-37-458: jodi 37 wins, 12 does not.
        call("bet.php", "mobile", user.mobile, "market", "KALYAN", "game", "37,12", "type", "JODI,JODI", "amount", "10,10",
                "bet_session", "OPEN,OPEN");
        WinHistoryActivity a = open(WinHistoryActivity.class);
        until(() -> a.recyclerView.getAdapter() != null);
        // The appended newline lets " 12\n" match a row that ends with the losing number, even
        // when it is the last row.
        String rows = texts(a.recyclerView) + "\n";
        assertEquals(1, a.recyclerView.getAdapter().getItemCount());
        // One row only: the winning jodi 37 with the expected win of 950, and no row for 12.
        assertTrue(rows, rows.contains("KALYAN") && rows.contains("37") && rows.contains("950") && !rows.contains(" 12\n"));
        assertEquals(View.GONE, a.noDataImage.getVisibility());

        // A second user with no bets must see the empty state: no rows and the no-data image.
        login("9000000707", 500);
        WinHistoryActivity none = open(WinHistoryActivity.class);
        until(() -> none.noDataImage.getVisibility() == View.VISIBLE);
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void bidHistoryShowsBetsAndReloadsForThePickedDate() throws Exception {
        Backend.User user = login("9000000708", 500);
        call("bet.php", "mobile", user.mobile, "market", "MILAN_DAY", "game", "4,9", "type", "HARUF,HARUF", "amount", "20,30",
                "bet_session", "OPEN,OPEN");
        PlayedActivity a = open(PlayedActivity.class);
        until(() -> a.resultsRecycler.getAdapter() != null && a.resultsRecycler.getAdapter().getItemCount() == 2);
        // Rows are joined the same way as in the transaction test, so the first bet reads as
        // market, type, number and amount.
        assertTrue(texts(a.resultsRecycler).replace("\n  ", " ").contains("MILAN_DAY HARUF 4 20"));

        // Picks yesterday (back 1), then today (back 0), through the screen's own date dialog.
        for (int back : new int[]{1, 0}) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -back);
            a.datePickerButton.performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // Confirms the picked date with the positive button, as a user would.
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            // The screen shows the date in the default locale's FULL format, so the expected text
            // is built the same way.
            String picked = DateFormat.getDateInstance(DateFormat.FULL).format(day.getTime());
            until(() -> text(a.dateView).equals(picked));
            assertEquals(View.VISIBLE, a.dateView.getVisibility());
            // yesterday has no bets, today has both
            int bets = back == 1 ? 0 : 2, image = back == 1 ? View.VISIBLE : View.GONE;
            // Going back to today proves the list reloads for each date instead of keeping
            // yesterday's empty result.
            until(() -> a.resultsRecycler.getAdapter().getItemCount() == bets && a.noDataImage.getVisibility() == image);
        }
    }
}

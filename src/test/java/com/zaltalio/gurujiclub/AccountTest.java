/*
 * Drives the login, registration, OTP, password, profile, logout, language and referral screens
 * under Robolectric through the helpers of AppTestBase. Each test seeds backend users in
 * Backend.users and reads the codes the backend sent from AccountApi.sentCodes. Because the
 * backend answers on worker threads, each step waits with until or untilToast, and pass advances
 * the main looper's clock for the OTP timers. Each test uses its own mobile number, so no test's
 * backend records collide with another's.
 */
package com.zaltalio.gurujiclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.Backend;

public class AccountTest extends AppTestBase {
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing error into "null", so the assertions compare plain strings.
     */
    static String error(Activity screen, int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    /** Logs in with a password on the login screen and returns the splash it opens. */
    static Intent signIn(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login, R.id.submit);
        until(login::isFinishing);
        return opens(SplashActivity.class, next(login));
    }

    /**
     * Flips the first digit so that the code surely differs, e.g. "123456" becomes "223456" and
     * "654321" becomes "154321".
     */
    static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHomeThroughTheSplash() {
        Backend.User user = user("8800000001", 0);
        LoginActivity login = open(LoginActivity.class);
        // Submitting with an empty mobile flags the mobile field before the password is looked at.
        click(login, R.id.submit);
        assertEquals("Enter valid mobile number", error(login, R.id.mobile));
        type(login, R.id.mobile, "8800000001");
        // A password of only spaces is treated as empty.
        type(login, R.id.password, "  ");
        click(login, R.id.submit);
        assertEquals("Enter password", error(login, R.id.password));
        type(login, R.id.password, "wrong");
        click(login, R.id.submit);
        untilToast("Wrong password");

        // Stored prefs must match the seeded user: mobile, name "Ravi" and the backend session.
        SplashActivity splash = open(SplashActivity.class, signIn("8800000001", "secret"));
        assertEquals("8800000001", prefs().getString("mobile", null));
        assertEquals("Ravi", prefs().getString("name", null));
        assertEquals(user.session, prefs().getString("session", null));
        until(splash::isFinishing);
        // With a session stored, the splash goes on to the home screen.
        opens(MainActivity.class, next(splash));
    }

    @Test
    public void otpLoginSendsACodeAndLogsInWithIt() {
        user("8800000002", 0);
        // With otp_verification "1", the login screen hides the password and its button reads
        // "SEND OTP".
        prefs().edit().putString("otp_verification", "1").apply();
        LoginActivity login = open(LoginActivity.class);
        assertEquals(View.GONE, login.passwordField.getVisibility());
        assertEquals("SEND OTP", text(login.submitButton));
        type(login, R.id.mobile, "8800000002");
        click(login, R.id.submit);
        until(() -> login.otpField.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.resendButton.getVisibility());
        assertFalse(login.resendButton.isEnabled());
        // Two seconds into the resend wait the label is still counting and starts with "wait 5".
        pass(Duration.ofSeconds(2));
        assertTrue(text(login.resendButton).startsWith("wait 5"));

        // Five digits are refused on the screen, before any request is made.
        type(login, R.id.otp, "12345");
        click(login, R.id.submit);
        assertEquals("Enter 6 digit OTP", error(login, R.id.otp));
        // Typing the sixth digit submits by itself, so the toast comes without a click; clicking
        // submit again gives the same answer.
        type(login, R.id.otp, wrong(AccountApi.sentCodes.get("8800000002")));
        untilToast("Wrong OTP");
        click(login, R.id.submit);
        untilToast("Wrong OTP");

        // After 61 seconds the resend wait is over and the button is enabled.
        pass(Duration.ofSeconds(61));
        assertTrue(login.resendButton.isEnabled());
        // The old code is removed so that the wait below only passes once the resend has produced
        // a new one.
        AccountApi.sentCodes.remove("8800000002");
        click(login, R.id.resend_button);
        until(() -> AccountApi.sentCodes.containsKey("8800000002"));
        type(login, R.id.otp, AccountApi.sentCodes.get("8800000002"));
        until(login::isFinishing);
        opens(SplashActivity.class, next(login));
        assertEquals("8800000002", prefs().getString("mobile", null));
        // The stored session is the token that the login screen received.
        assertEquals(login.sessionToken, prefs().getString("session", null));
    }

    @Test
    public void registerDirectlyFlagsFieldsAndRefusesATakenMobile() {
        RegisterActivity register = open(RegisterActivity.class, click(open(LoginActivity.class), R.id.create));
        // Nine digits are refused; the ten-digit number below passes, and the checks then move to
        // name and password in turn.
        type(register, R.id.mobile, "880000003");
        click(register, R.id.submit);
        assertEquals("Enter valid mobile number", error(register, R.id.mobile));
        type(register, R.id.mobile, "8800000003");
        click(register, R.id.submit);
        assertEquals("Enter name", error(register, R.id.name));
        type(register, R.id.name, "Asha");
        type(register, R.id.email, "asha@mail.example");
        click(register, R.id.submit);
        assertEquals("Enter valid password", error(register, R.id.password));
        type(register, R.id.password, "pass3");
        click(register, R.id.submit);
        until(register::isFinishing);
        opens(SplashActivity.class, next(register));
        Backend.User user = Backend.users.get("8800000003");
        assertEquals("Asha", user.name);
        assertEquals("asha@mail.example", user.email);
        // The backend gives every newly registered user a code starting with "GC".
        assertTrue(user.code.startsWith("GC"));
        assertEquals(register.requestId, prefs().getString("session", null));
        assertEquals("8800000003", prefs().getString("mobile", null));

        // A second registration with the same mobile is refused: the screen stays open and the
        // first user's name is unchanged.
        RegisterActivity again = open(RegisterActivity.class);
        type(again, R.id.mobile, "8800000003");
        type(again, R.id.name, "Other");
        type(again, R.id.password, "x");
        click(again, R.id.submit);
        untilToast("Mobile number already registered");
        assertFalse(again.isFinishing());
        assertEquals("Asha", Backend.users.get("8800000003").name);
    }

    @Test
    public void registerWithOtpVerifiesTheCodeFirst() {
        // With OTP on, submit starts the OTP screen for a result and creates no user yet.
        prefs().edit().putString("otp_verification", "1").apply();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.mobile, "8800000004");
        type(register, R.id.name, "Mira");
        type(register, R.id.password, "pass4");
        click(register, R.id.submit);
        Intent request = shadowOf(register).getNextStartedActivityForResult().intent;
        assertFalse(Backend.users.containsKey("8800000004"));

        OTPVerification otp = open(OTPVerification.class, request);
        // Waits until the OTP screen holds the code that the backend sent for this number.
        until(() -> otp.otp.equals(AccountApi.sentCodes.get("8800000004")));
        until(() -> !otp.resendButton.isEnabled());
        // A wrong code only toasts, and the screen stays open.
        enterOtp(otp, wrong(otp.otp));
        click(otp, R.id.verify);
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());

        // After 61 seconds the resend button shows its string resource again.
        pass(Duration.ofSeconds(61));
        assertEquals(otp.getString(R.string.resend_otp), text(otp.resendButton));
        String first = otp.otp;
        click(otp, R.id.resend_button);
        until(() -> !otp.resendButton.isEnabled());
        // Resending replaces the code on both sides with a new one and restarts the wait.
        assertEquals(otp.otp, AccountApi.sentCodes.get("8800000004"));
        assertNotEquals(first, otp.otp);
        assertTrue(text(otp.resendButton).startsWith("wait"));

        enterOtp(otp, otp.otp);
        click(otp, R.id.verify);
        assertTrue(otp.isFinishing());
        // The right code finishes the screen with RESULT_OK and a "verification" extra of
        // "success".
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        Intent result = shadowOf(otp).getResultIntent();
        assertEquals("success", result.getStringExtra("verification"));

        // Feeding that result back to the registration screen creates the user and opens the
        // splash.
        shadowOf(register).receiveResult(request, Activity.RESULT_OK, result);
        until(register::isFinishing);
        assertEquals("Mira", Backend.users.get("8800000004").name);
        opens(SplashActivity.class, next(register));
    }

    /** Types one digit per box; each digit moves the focus to the next box. */
    static void enterOtp(OTPVerification otp, String code) {
        EditText[] boxes = {otp.otpInput1, otp.otpInput2, otp.otpInput3, otp.otpInput4, otp.otpInput5, otp.otpInput6};
        boxes[0].requestFocus();
        for (int i = 0; i < 6; i++) {
            assertTrue(boxes[i].hasFocus());
            boxes[i].setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void forgotPasswordGivesANewPasswordThatLogsIn() {
        Backend.User user = user("8800000005", 0);
        ForgetPasswordActivity forgot = open(ForgetPasswordActivity.class, click(open(LoginActivity.class), R.id.forgetpass));
        // An unknown mobile gets a toast and no dialog.
        type(forgot, R.id.mobile, "8800000099");
        click(forgot, R.id.submit);
        untilToast("Mobile number not registered");

        type(forgot, R.id.mobile, "8800000005");
        AlertDialog dialog = passwordDialog(forgot);
        // The backend's password now equals the screen's randomPassword, and the dialog shows it.
        assertEquals(forgot.randomPassword, user.password);
        assertEquals("Password: " + forgot.randomPassword, shadowOf(dialog).getMessage().toString());
        // The positive button copies the password to the clipboard.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) forgot.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(forgot.randomPassword, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog = passwordDialog(forgot);
        // The negative button only closes the dialog, while the neutral one finishes the screen
        // and opens login.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(forgot.isFinishing());
        press(passwordDialog(forgot), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(forgot.isFinishing());
        opens(LoginActivity.class, next(forgot));

        // The last password issued must log in.
        signIn("8800000005", forgot.randomPassword);
    }

    static AlertDialog passwordDialog(ForgetPasswordActivity forgot) {
        // Remembering the previous dialog lets the wait pass only on a new, showing dialog, since
        // each call submits again.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(forgot, R.id.submit);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void profileUpdatesDetailsAndPassword() {
        Backend.User user = login("8800000006", 0);
        // The profile fields are filled from the name and email kept in prefs.
        prefs().edit().putString("name", "Ravi").putString("email", "r@mail.example").apply();
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Ravi", text(profile.nameInput));
        assertEquals("r@mail.example", text(profile.emailInput));
        type(profile, R.id.name, "Ravi Kumar");
        type(profile, R.id.email, "rk@mail.example");
        click(profile, R.id.submit);
        // Saving updates both the backend user and the prefs.
        untilToast("Profile updated");
        assertEquals("Ravi Kumar", user.name);
        assertEquals("rk@mail.example", user.email);
        assertEquals("Ravi Kumar", prefs().getString("name", null));
        assertEquals("rk@mail.example", prefs().getString("email", null));

        type(profile, R.id.password, "new6");
        type(profile, R.id.confirm, "new7");
        click(profile, R.id.submit2);
        // A confirmation that differs from the password flags the confirm field.
        assertEquals("Passwords do not match", error(profile, R.id.confirm));
        type(profile, R.id.confirm, "new6");
        click(profile, R.id.submit2);
        untilToast("Password changed");
        // Logging in with the new password proves that the backend changed it.
        signIn("8800000006", "new6");
        click(profile, R.id.back);
        assertTrue(profile.isFinishing());
    }

    static MainActivity home() {
        login("8800000007", 0);
        // Together with the stored session, this pref lets the home screen open directly.
        prefs().edit().putString("LoginActivity", "true").apply();
        return open(MainActivity.class);
    }

    @Test
    public void logoutReturnsThroughTheSplashToLogin() {
        MainActivity home = home();
        // Logout clears mobile, session and the LoginActivity pref, finishes home, and opens the
        // splash, which without a session goes to login.
        SplashActivity splash = open(SplashActivity.class, click(home, R.id.logout));
        assertNull(prefs().getString("mobile", null));
        assertNull(prefs().getString("session", null));
        assertNull(prefs().getString("LoginActivity", null));
        assertTrue(home.isFinishing());
        until(splash::isFinishing);
        opens(LoginActivity.class, next(splash));
    }

    @Test
    public void languageChoiceRestartsHomeInThatLocale() {
        MainActivity home = home();
        click(home, R.id.change_lang);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The language list has 10 entries; item 1 stores "hi" in the separate "settings" prefs
        // and restarts home.
        assertEquals(10, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("hi", RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("app_language", null));
        assertTrue(home.isFinishing());
        opens(MainActivity.class, next(home));
        // A screen opened afterwards resolves its resources in the stored locale.
        assertEquals("hi", open(Refer.class).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void referShowsAndSharesTheStoredCode() {
        // The referral screen reads its code from prefs; share wraps an ACTION_SEND, whose text
        // carries the code, in a chooser.
        prefs().edit().putString("code", "GC445566").apply();
        Refer refer = open(Refer.class);
        assertEquals("GC445566", text(refer.codeText));
        Intent chooser = click(refer, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("GC445566"));
        click(refer, R.id.back);
        assertTrue(refer.isFinishing());
    }
}

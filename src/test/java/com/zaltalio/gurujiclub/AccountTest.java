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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.Backend;

public class AccountTest extends AppTestBase {

    static Backend.User user(String mobile, String password) {
        Backend.User user = new Backend.User();
        user.mobile = mobile;
        user.name = "Ravi";
        user.password = password;
        Backend.users.put(mobile, user);
        return user;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static String error(Activity screen, int id) {
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in with a password on the login screen and returns the intent it opens. */
    static Intent login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.mobile, mobile);
        type(login, R.id.password, password);
        click(login, R.id.submit);
        until(login::isFinishing);
        return next(login, SplashActivity.class);
    }

    static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    static void countdownEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHomeThroughTheSplash() {
        Backend.User user = user("8800000001", "secret");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.submit);
        assertEquals("Enter valid mobile number", error(login, R.id.mobile));
        type(login, R.id.mobile, "8800000001");
        type(login, R.id.password, "  ");
        click(login, R.id.submit);
        assertEquals("Enter password", error(login, R.id.password));
        type(login, R.id.password, "wrong");
        click(login, R.id.submit);
        untilToast("Wrong password");

        Intent splash = login("8800000001", "secret");
        assertEquals("8800000001", prefs().getString("mobile", null));
        assertEquals("Ravi", prefs().getString("name", null));
        assertEquals(user.session, prefs().getString("session", null));
        SplashActivity screen = start(SplashActivity.class, splash);
        until(screen::isFinishing);
        next(screen, MainActivity.class);
    }

    @Test
    public void otpLoginSendsACodeAndLogsInWithIt() {
        user("8800000002", "secret");
        prefs().edit().putString("otp_verification", "1").apply();
        LoginActivity login = start(LoginActivity.class);
        assertEquals(View.GONE, login.passwordField.getVisibility());
        assertEquals("SEND OTP", login.submitButton.getText().toString());
        type(login, R.id.mobile, "8800000002");
        click(login, R.id.submit);
        until(() -> login.otpField.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.resendButton.getVisibility());
        assertFalse(login.resendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(login.resendButton.getText().toString().startsWith("wait 5"));

        type(login, R.id.otp, "12345");
        click(login, R.id.submit);
        assertEquals("Enter 6 digit OTP", error(login, R.id.otp));
        type(login, R.id.otp, wrong(AccountApi.sentCodes.get("8800000002")));
        untilToast("Wrong OTP");
        click(login, R.id.submit);
        untilToast("Wrong OTP");

        countdownEnds();
        assertTrue(login.resendButton.isEnabled());
        AccountApi.sentCodes.remove("8800000002");
        click(login, R.id.resend_button);
        until(() -> AccountApi.sentCodes.containsKey("8800000002"));
        type(login, R.id.otp, AccountApi.sentCodes.get("8800000002"));
        until(login::isFinishing);
        next(login, SplashActivity.class);
        assertEquals("8800000002", prefs().getString("mobile", null));
        assertEquals(login.sessionToken, prefs().getString("session", null));
    }

    @Test
    public void registerDirectlyFlagsFieldsAndRefusesATakenMobile() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.create);
        RegisterActivity register = start(RegisterActivity.class, next(login, RegisterActivity.class));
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
        next(register, SplashActivity.class);
        Backend.User user = Backend.users.get("8800000003");
        assertEquals("Asha", user.name);
        assertEquals("asha@mail.example", user.email);
        assertTrue(user.code.startsWith("GC"));
        assertEquals(register.requestId, prefs().getString("session", null));
        assertEquals("8800000003", prefs().getString("mobile", null));

        RegisterActivity again = start(RegisterActivity.class);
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
        prefs().edit().putString("otp_verification", "1").apply();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.mobile, "8800000004");
        type(register, R.id.name, "Mira");
        type(register, R.id.password, "pass4");
        click(register, R.id.submit);
        Intent request = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(OTPVerification.class.getName(), request.getComponent().getClassName());
        assertFalse(Backend.users.containsKey("8800000004"));

        OTPVerification otp = start(OTPVerification.class, request);
        until(() -> otp.otp.equals(AccountApi.sentCodes.get("8800000004")));
        until(() -> !otp.resendButton.isEnabled());
        enterOtp(otp, wrong(otp.otp));
        click(otp, R.id.verify);
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());

        countdownEnds();
        assertEquals(otp.getString(R.string.resend_otp), otp.resendButton.getText().toString());
        String first = otp.otp;
        click(otp, R.id.resend_button);
        until(() -> !otp.resendButton.isEnabled());
        assertEquals(otp.otp, AccountApi.sentCodes.get("8800000004"));
        assertNotEquals(first, otp.otp);
        assertTrue(otp.resendButton.getText().toString().startsWith("wait"));

        enterOtp(otp, otp.otp);
        click(otp, R.id.verify);
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        Intent result = shadowOf(otp).getResultIntent();
        assertEquals("success", result.getStringExtra("verification"));

        shadowOf(register).receiveResult(request, Activity.RESULT_OK, result);
        until(register::isFinishing);
        assertEquals("Mira", Backend.users.get("8800000004").name);
        next(register, SplashActivity.class);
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
        Backend.User user = user("8800000005", "old");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgetpass);
        ForgetPasswordActivity forgot = start(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));
        type(forgot, R.id.mobile, "88000");
        click(forgot, R.id.submit);
        assertEquals("Enter valid mobile number", error(forgot, R.id.mobile));
        type(forgot, R.id.mobile, "8800000099");
        click(forgot, R.id.submit);
        untilToast("Mobile number not registered");

        type(forgot, R.id.mobile, "8800000005");
        AlertDialog dialog = passwordDialog(forgot);
        assertEquals(forgot.randomPassword, user.password);
        assertEquals("Password: " + forgot.randomPassword, shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) forgot.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(forgot.randomPassword, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog = passwordDialog(forgot);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(forgot.isFinishing());
        dialog = passwordDialog(forgot);
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(forgot.isFinishing());
        next(forgot, LoginActivity.class);

        login("8800000005", forgot.randomPassword);
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog passwordDialog(ForgetPasswordActivity forgot) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(forgot, R.id.submit);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void profileUpdatesDetailsAndPassword() {
        Backend.User user = user("8800000006", "old");
        prefs().edit().putString("mobile", "8800000006").putString("name", "Ravi").putString("email", "r@mail.example").apply();
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Ravi", profile.nameInput.getText().toString());
        assertEquals("r@mail.example", profile.emailInput.getText().toString());
        type(profile, R.id.name, "Ravi Kumar");
        type(profile, R.id.email, "rk@mail.example");
        click(profile, R.id.submit);
        untilToast("Profile updated");
        assertEquals("Ravi Kumar", user.name);
        assertEquals("rk@mail.example", user.email);
        assertEquals("Ravi Kumar", prefs().getString("name", null));
        assertEquals("rk@mail.example", prefs().getString("email", null));

        click(profile, R.id.submit2);
        assertEquals("Enter password", error(profile, R.id.password));
        type(profile, R.id.password, "new6");
        type(profile, R.id.confirm, "new7");
        click(profile, R.id.submit2);
        assertEquals("Passwords do not match", error(profile, R.id.confirm));
        type(profile, R.id.confirm, "new6");
        click(profile, R.id.submit2);
        untilToast("Password changed");
        login("8800000006", "new6");
        click(profile, R.id.back);
        assertTrue(profile.isFinishing());
    }

    static MainActivity home() {
        user("8800000007", "secret");
        prefs().edit().putString("mobile", "8800000007").putString("session", "s7").putString("LoginActivity", "true").apply();
        return start(MainActivity.class);
    }

    @Test
    public void logoutReturnsThroughTheSplashToLogin() {
        MainActivity home = home();
        click(home, R.id.logout);
        assertNull(prefs().getString("mobile", null));
        assertNull(prefs().getString("session", null));
        assertNull(prefs().getString("LoginActivity", null));
        assertTrue(home.isFinishing());
        SplashActivity splash = start(SplashActivity.class, next(home, SplashActivity.class));
        until(splash::isFinishing);
        next(splash, LoginActivity.class);
    }

    @Test
    public void languageChoiceRestartsHomeInThatLocale() {
        MainActivity home = home();
        click(home, R.id.change_lang);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(10, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("hi", RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("app_language", null));
        assertTrue(home.isFinishing());
        next(home, MainActivity.class);
        Refer next = start(Refer.class);
        assertEquals("hi", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void referShowsAndSharesTheStoredCode() {
        prefs().edit().putString("code", "GC445566").apply();
        Refer refer = start(Refer.class);
        assertEquals("GC445566", refer.codeText.getText().toString());
        click(refer, R.id.share);
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("GC445566"));
        click(refer, R.id.back);
        assertTrue(refer.isFinishing());
    }
}

/*
 * Drives the account screens under Robolectric. Each test launches the app from its launcher
 * intent, follows the screens the splash starts, types into fields and taps buttons. It then
 * checks toasts, started intents, SessionPrefs and backend state, read through the app's own API.
 * The backend keeps its users for the whole run, so every test takes fresh numbers from newNumber.
 * The helpers run the main looper until a toast, dialog or started activity shows, and OTP codes
 * are read back from log lines tagged PhoneAuth.
 */
package com.norvivel.spinandstatus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.spinandstatus.Activity.LoginActivity;
import com.norvivel.spinandstatus.Activity.MainActivity;
import com.norvivel.spinandstatus.Activity.NoInternetScreen;
import com.norvivel.spinandstatus.Activity.OtpActivity;
import com.norvivel.spinandstatus.Activity.SignUpActivity;
import com.norvivel.spinandstatus.api.model.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.norvivel.spinandstatus.AppHost.api;
import static com.norvivel.spinandstatus.AppHost.call;
import static com.norvivel.spinandstatus.AppHost.newNumber;
import static com.norvivel.spinandstatus.AppHost.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, password reset, sign-up and OTP through the real screens, each started from the splash. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test: starts the backend if needed, rewrites the data file with its
        // default keys and empties FileProvider's cache of roots.
        AppHost.start();
    }

    @Test
    public void noInternetScreenRetriesOnlyWithNetworkAndExits() throws Exception {
        // The current network info is kept so it can be put back after the no-network launch.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the screen the splash starts is the one opened here as
        // NoInternetScreen.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.launch();
        Intent next = AppHost.nextStarted();
        NoInternetScreen screen = AppHost.open(next);
        // Retrying while still offline has to leave the screen open.
        screen.findViewById(R.id.retryBtn).performClick();
        assertFalse(screen.isFinishing());
        // Once the network is back, the same retry button finishes the screen.
        shadowOf(cm).setActiveNetworkInfo(network);
        screen.findViewById(R.id.retryBtn).performClick();
        assertTrue(screen.isFinishing());

        // A second instance from the same intent, because the first is already finishing and
        // cannot show the exit path.
        NoInternetScreen again = AppHost.open(next);
        again.findViewById(R.id.exitBtn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginStoresUserAndOpensMainMenu() throws Exception {
        LoginActivity login = startAtLogin();
        String number = register("secret1");
        // The user's id and referral code come from an API login, and its coins are set to 42 on
        // the server. The UI login below therefore has to carry the server's value into prefs.
        LoginResponse.UserData user = call(api().login(number, "secret1")).data.get(0);
        assertEquals("1", call(api().updateCoin(user.userId, "42")).success);

        Intent next = logIn(login, number, "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SessionPrefs prefs = MyApplication.getInstance().getPrefs();
        // A successful login stores the LOGIN flag, user id, coins, referral code, and a referral
        // text that contains the code.
        assertTrue(prefs.preferences.getBoolean(SessionPrefs.LOGIN, false));
        assertEquals(user.userId, prefs.getUserId(null));
        assertEquals(42, prefs.getCoins());
        assertEquals(user.referralCode, prefs.preferences.getString(SessionPrefs.REFERAL, null));
        assertTrue(prefs.preferences.getString(SessionPrefs.REFERALTXT, "").contains(user.referralCode));
        MainActivity main = AppHost.open(next);
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = startAtLogin();
        String number = register("secret1");
        // Each tap adds one more field, so the checks run in order: empty number, then empty
        // password, then a wrong password.
        assertEquals("User name is empty.", toastAfter(() -> tap(login::findViewById, R.id.signinBtn)));
        type(login::findViewById, R.id.mobileNumberEdt, number);
        assertEquals("Password is empty.", toastAfter(() -> tap(login::findViewById, R.id.signinBtn)));
        type(login::findViewById, R.id.passwordEdt, "secret2");
        assertEquals("Wrong password", toastAfter(() -> tap(login::findViewById, R.id.signinBtn)));
        // After every rejection, no screen has started and LOGIN is still false.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(MyApplication.getInstance().getPrefs().preferences.getBoolean(SessionPrefs.LOGIN, false));
    }

    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = startAtLogin();
        String number = register("oldpass");
        // forgotDialog types the registered number; newPasswordDialog sends it and waits for the
        // reset dialog that takes its place.
        Dialog reset = newPasswordDialog(forgotDialog(login, number));
        type(reset::findViewById, R.id.new_password, "newpass1");
        type(reset::findViewById, R.id.conf_newpassword, "newpass1");
        assertEquals("Password Change Successfully..!!", toastAfter(() -> tap(reset::findViewById, R.id.send)));
        // A successful reset closes the dialog, and the new password then logs in.
        assertFalse(reset.isShowing());
        assertEquals(MainActivity.class.getName(), logIn(login, number, "newpass1").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordRejectsUnknownNumberAndBadNewPasswords() throws Exception {
        LoginActivity login = startAtLogin();
        String number = register("oldpass");
        // A number from newNumber has never been registered, so the backend reports it unknown and
        // the first dialog stays up.
        Dialog first = forgotDialog(login, newNumber());
        assertEquals("This Mobile Number is not Exist!", toastAfter(() -> tap(first::findViewById, R.id.send)));
        assertTrue(first.isShowing());

        // The same dialog is reused with the registered number, so this time it moves on to the
        // reset dialog.
        type(first::findViewById, R.id.number_forgot, number);
        Dialog reset = newPasswordDialog(first);
        // Empty fields and then mismatched passwords are refused before any request changes the
        // password.
        assertEquals("Please enter both password.", toastAfter(() -> tap(reset::findViewById, R.id.send)));
        type(reset::findViewById, R.id.new_password, "newpass1");
        type(reset::findViewById, R.id.conf_newpassword, "newpass2");
        assertEquals("Password Doesn't Match.", toastAfter(() -> tap(reset::findViewById, R.id.send)));
        assertTrue(reset.isShowing());
        // The old password still logs in, showing that neither rejected reset reached the server.
        assertEquals("1", call(api().login(number, "oldpass")).success);
    }

    @Test
    public void signUpChecksFieldsAndExistingNumber() throws Exception {
        LoginActivity login = startAtLogin();
        String existing = register("secret1");
        tap(login::findViewById, R.id.signupTxt);
        Intent next = AppHost.nextStarted();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        SignUpActivity signUp = AppHost.open(next);
        IntFunction<View> screen = signUp::findViewById;

        // The checks run in this order: name, mobile format, password rule, then whether the
        // number already exists.
        assertEquals("User name is emapty.", toastAfter(() -> tap(screen, R.id.btnRegister)));
        type(screen, R.id.edtUserName, "Asha");
        // Dropping the leading 9 of a 10-digit number leaves 9 digits, e.g. 9000000005 becomes
        // 000000005, which fails the mobile check.
        type(screen, R.id.edtMobile, newNumber().substring(1));
        assertEquals("Mobile Number is not valid.", toastAfter(() -> tap(screen, R.id.btnRegister)));
        type(screen, R.id.edtMobile, newNumber());
        // Five digits fail the password rule.
        type(screen, R.id.edtPassword, "12345");
        assertEquals("Please enter valid password with 6 Numeric,Capital text and Special character.",
                toastAfter(() -> tap(screen, R.id.btnRegister)));
        // Only the number is wrong once the other fields are valid, so the backend's
        // already-exists answer is what shows.
        type(screen, R.id.edtMobile, existing);
        type(screen, R.id.edtPassword, "secret1");
        assertEquals("This Mobile Number is already Exist!", toastAfter(() -> tap(screen, R.id.btnRegister)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codeFromLogSignsUpOpensMainMenuAndNewUserLogsIn() throws Exception {
        String number = newNumber();
        // Sign-up does not register the user yet: it starts OtpActivity and passes the fields as
        // the extras checked below.
        Intent otp = signUp("+44", "Asha", number, "secret1", "FRIEND1");
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("Asha", otp.getStringExtra("name"));
        assertEquals("+44", otp.getStringExtra("ccode"));
        assertEquals(number, otp.getStringExtra("monumber"));
        assertEquals("secret1", otp.getStringExtra("pass"));
        assertEquals("FRIEND1", otp.getStringExtra("reffral"));

        OtpActivity screen = AppHost.open(otp);
        // The code is taken from the last PhoneAuth log line for +44 and this number.
        String code = sentCode("+44" + number);
        // The test waits for Code sent before typing, because a tap before the callback is
        // refused, as the next test shows.
        assertTrue(AppHost.waitUntil(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast())));
        type(screen::findViewById, R.id.pinview, code);
        tap(screen::findViewById, R.id.btn_sign_in);
        // The right code registers the user, starts the main menu and finishes the OTP screen.
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // A fresh launch still lands on Login, and the new account's credentials work there.
        LoginActivity login = startAtLogin();
        assertEquals(MainActivity.class.getName(), logIn(login, number, "secret1").getComponent().getClassName());
    }

    @Test
    public void earlyOrWrongCodeRegistersNobody() throws Exception {
        String number = newNumber();
        Intent otp = signUp("+91", "Asha", number, "secret1", "");
        // Tapped before the code-sent callback has come.
        ActivityController<OtpActivity> early = Robolectric.buildActivity(OtpActivity.class, otp);
        // early.get() is used only inside this queued runnable. By the time it runs during setup,
        // onCreate has built the views it looks up.
        new Handler(Looper.getMainLooper()).post(() -> {
            type(early.get()::findViewById, R.id.pinview, "123456");
            tap(early.get()::findViewById, R.id.btn_sign_in);
        });
        early.setup();
        assertTrue(ShadowToast.showedToast("Please wait for the code"));

        OtpActivity screen = AppHost.open(otp);
        String code = sentCode("+91" + number);
        assertTrue(AppHost.waitUntil(() -> "Code sent".equals(ShadowToast.getTextOfLatestToast())));
        // Keeps the first five digits and bumps the last one, wrapping 9 to 0; for example, 482719
        // becomes 482710, so it is always wrong.
        type(screen::findViewById, R.id.pinview, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        assertEquals("Incorrect OTP", toastAfter(() -> tap(screen::findViewById, R.id.btn_sign_in)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // The backend still does not know the number, so neither OTP attempt registered anyone.
        assertEquals(0, call(api().forgotPassword(number)).success);
    }

    @Test
    public void configuredTestNumberVerifiesAtOnce() throws Exception {
        // A number of this test's own as the configured test number (same code), since the backend
        // keeps its users for the whole run.
        String number = newNumber();
        // Overwrites only auth_test_phone; AppHost.start has just written every other key with its
        // default.
        setTestPhone("+91" + number);
        // With the configured number, the OTP screen goes on to the main menu without any code
        // being typed.
        AppHost.open(signUp("+91", "Ravi", number, "secret1", ""));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        // The account now exists on the backend with the sign-up password.
        assertEquals("1", call(api().login(number, "secret1")).success);
    }

    // ---- helpers ----

    /** Launches the app and opens the screen the splash starts for a fresh install: Login. */
    private static LoginActivity startAtLogin() throws Exception {
        AppHost.launch();
        Intent next = AppHost.nextStarted();
        // A fresh install has no login stored, so the splash is expected to start Login.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /** Types a number and password into Login, taps sign-in and returns the screen it starts (null if none). */
    private static Intent logIn(LoginActivity login, String number, String password) {
        type(login::findViewById, R.id.mobileNumberEdt, number);
        type(login::findViewById, R.id.passwordEdt, password);
        tap(login::findViewById, R.id.signinBtn);
        // nextStarted waits up to ten seconds, running the looper; a null here means no screen
        // started.
        return AppHost.nextStarted();
    }

    /** From the splash through Login to Sign-up; picks the country code, fills it in, taps register and returns the screen it starts. */
    private static Intent signUp(String country, String name, String number, String password, String referral) throws Exception {
        LoginActivity login = startAtLogin();
        tap(login::findViewById, R.id.signupTxt);
        SignUpActivity signUp = AppHost.open(AppHost.nextStarted());
        ((TextView) signUp.findViewById(R.id.ccp)).setText(country);
        type(signUp::findViewById, R.id.edtUserName, name);
        type(signUp::findViewById, R.id.edtMobile, number);
        type(signUp::findViewById, R.id.edtPassword, password);
        type(signUp::findViewById, R.id.edtReferralCode, referral);
        tap(signUp::findViewById, R.id.btnRegister);
        return AppHost.nextStarted();
    }

    /** Opens the forgot-password dialog and types the number. */
    private static Dialog forgotDialog(LoginActivity login, String number) {
        tap(login::findViewById, R.id.forgotPasswordTxt);
        // The latest dialog is the one the forgot-password tap just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        type(dialog::findViewById, R.id.number_forgot, number);
        return dialog;
    }

    /** Sends the first dialog's number and returns the new-password dialog that replaces it. */
    private static Dialog newPasswordDialog(Dialog first) {
        tap(first::findViewById, R.id.send);
        // A different latest dialog means the backend has answered and the screen has swapped
        // dialogs. The check fails after ten seconds without that.
        assertTrue(AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != first));
        assertFalse(first.isShowing());
        Dialog reset = ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        return reset;
    }

    /** The code the phone sign-in sent to phone, read from the log. */
    private static String sentCode(String phone) {
        // Pattern.quote keeps the plus sign literal; only exactly six digits are captured.
        Pattern sent = Pattern.compile("Verification code (\\d{6}) sent to " + Pattern.quote(phone));
        String code = null;
        // The loop keeps the last match, so a later code to the same phone replaces an earlier
        // one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuth")) {
            Matcher m = sent.matcher(item.msg);
            if (m.matches()) {
                code = m.group(1);
            }
        }
        assertNotNull("no code sent to " + phone, code);
        return code;
    }

    /** Makes phone the configured test number in the Firebase data file. */
    private static void setTestPhone(String phone) throws IOException {
        // The path is the one AppHost.writeConfig stored in the firebase.data property. The file
        // is parsed, one key is changed and the whole object is written back, so other keys stay.
        Path file = Paths.get(System.getProperty("firebase.data"));
        JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        config.addProperty("auth_test_phone", phone);
        Files.write(file, config.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void type(IntFunction<View> screen, int id, String text) {
        ((EditText) screen.apply(id)).setText(text);
    }

    private static void tap(IntFunction<View> screen, int id) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test.
        assertTrue(screen.apply(id).performClick());
    }

    /** Runs action and returns the text of the toast it leads to. */
    private static String toastAfter(Runnable action) {
        // The count is taken first, so a new toast is noticed even when its text matches the
        // previous one.
        int before = ShadowToast.shownToastCount();
        action.run();
        assertTrue(AppHost.waitUntil(() -> ShadowToast.shownToastCount() > before));
        // If several toasts came, this returns only the latest one.
        return ShadowToast.getTextOfLatestToast();
    }
}

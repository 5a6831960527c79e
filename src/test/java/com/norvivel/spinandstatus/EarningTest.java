/*
 * Drives the earning screens after a real login. Each test registers a fresh user, sets its coins
 * on the backend, logs in through LoginActivity and opens the main menu or an entry from it.
 * Balances are checked in three places: the screen, SessionPrefs and the backend's getCoin. Server
 * failures are made by pointing RetrofitFactory.baseUrl, or an adapter's payoutApi field, at a
 * loopback server that answers HTTP 500. Ad loads are confirmed through log lines tagged Ads.
 */
package com.norvivel.spinandstatus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivel.spinandstatus.Activity.AppEarnActivity;
import com.norvivel.spinandstatus.Activity.AppInstallActivity;
import com.norvivel.spinandstatus.Activity.HelpActivity;
import com.norvivel.spinandstatus.Activity.LoginActivity;
import com.norvivel.spinandstatus.Activity.MainActivity;
import com.norvivel.spinandstatus.Activity.RefferEarn;
import com.norvivel.spinandstatus.Activity.SpinActivity;
import com.norvivel.spinandstatus.Activity.SplashActivity;
import com.norvivel.spinandstatus.Activity.WalletActivity;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.LoginResponse;
import com.norvivel.spinandstatus.spinner.WheelView;
import com.norvivel.spinandstatus.spinner.WheelViewData.WheelViewResorce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.norvivel.spinandstatus.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarningTest {
    /**
     * The four fields are set by loginAs: the API client, prefs and the logged-in user's id and
     * referral code, used later by backendCoins and the refer checks.
     */
    private EarningApi api;
    private SessionPrefs prefs;
    private String userId;
    private String referralCode;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        // The static lucky number starts each test at a known value; pickEight later sets it to 8.
        SpinSettings.selectedCount = 5;
        prefs = MyApplication.getInstance().getPrefs();
    }

    @Test
    public void mainMenuSyncsCoinsOpensEachEntryAndLogsOut() throws Exception {
        Intent toMain = loginAs(40);
        // The coins change on the server after login stored 40, so the main menu has to fetch 55
        // and write it to prefs.
        call(api.updateCoin(userId, "55"));
        MainActivity main = AppHost.open(toMain);
        assertTrue(AppHost.waitUntil(() -> prefs.getCoins() == 55));

        // Entries and screens are paired by index.
        int[] entries = {R.id.luckBySpinImg, R.id.videoRewardImg, R.id.walletImg, R.id.referEarnImg, R.id.appearnImg, R.id.howtoearnImg};
        Class<?>[] screens = {SpinActivity.class, com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity.class,
                WalletActivity.class, RefferEarn.class, AppEarnActivity.class, HelpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // The started intents are only taken from the queue, not opened, so main stays the
            // screen being clicked.
            assertEquals(screens[i].getName(), AppHost.nextStarted().getComponent().getClassName());
        }

        main.findViewById(R.id.rateusImg).performClick();
        Intent rate = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate us opens the Play Store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.norvivel.spinandstatus", rate.getDataString());

        main.findViewById(R.id.logoutImg).performClick();
        // The default of true makes this pass only if LOGIN is stored as false, not merely absent.
        assertFalse(prefs.preferences.getBoolean(SessionPrefs.LOGIN, true));
        assertTrue(main.isFinishing());
        Intent splash = AppHost.nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // After logout, the splash sends the user back to Login.
        AppHost.open(splash);
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainWalletAndSpinShowServerErrors() throws Exception {
        Intent toMain = loginAs(40);
        // The base URL is switched after login but before the menu opens, so the wallet and spin
        // screens opened below are expected to show their error toasts.
        RetrofitFactory.baseUrl = AppHost.failingUrl();
        MainActivity main = AppHost.open(toMain);
        main.findViewById(R.id.walletImg).performClick();
        WalletActivity wallet = AppHost.open(AppHost.nextStarted());
        assertTrue(AppHost.waitUntil(() -> "Something went to wrong...!!!".equals(ShadowToast.getTextOfLatestToast())));
        // When the payout request fails, no adapter is set.
        assertNull(((RecyclerView) wallet.findViewById(R.id.walletReddemRecyclerview)).getAdapter());
        main.findViewById(R.id.luckBySpinImg).performClick();
        AppHost.open(AppHost.nextStarted());
        assertTrue(AppHost.waitUntil(() -> "Something went wrong please try again..!!".equals(ShadowToast.getTextOfLatestToast())));
        // The failed spin screen leaves the stored 40 coins untouched.
        assertEquals(40, prefs.getCoins());
    }

    @Test
    public void spinCostsFiveAndPaysThirtyOnTheLuckyNumberOrTwo() throws Exception {
        SpinActivity spin = openFromMenu(loginAs(100), R.id.luckBySpinImg, SpinActivity.class);
        TextView coinText = spin.findViewById(R.id.txtCoin);
        assertTrue(AppHost.waitUntil(() -> "100".contentEquals(coinText.getText())));
        assertTrue(bannerLoaded("test-earning_admob_banner"));
        // The wheel's frame stays square and inside the width when the height is only a limit.
        View square = (View) spin.findViewById(R.id.myWheel).getParent().getParent();
        // Width is exact and height only a ceiling, so a square frame must come out 1080 by 1080.
        square.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(1080, square.getMeasuredWidth());
        assertEquals(1080, square.getMeasuredHeight());
        View centre = spin.findViewById(R.id.imgCenter);
        WheelViewResorce wheel = ((WheelView) spin.findViewById(R.id.myWheel)).wheelResource;

        int balance = 100;
        Boolean firstHit = null;
        for (int round = 0; round < 2; round++) {
            pickEight(spin);
            centre.performClick();
            // The centre stops taking clicks while the wheel turns.
            assertFalse(centre.isClickable());
            // selectedIndex is 1-based into items; for example, index 3 reads items.get(2). It is
            // read right after the tap, before the animation ends.
            int landed = Integer.parseInt(wheel.items.get(wheel.selectedIndex - 1).label);
            if (firstHit != null) {
                // the stop is random: the second spin takes the branch the first did not, by moving the
                // picked number onto (or off) the index the wheel is turning to
                SpinSettings.selectedCount = firstHit ? landed + 1 : landed;
            }
            // If the first spin lands on 8, it hits, and the second sets the pick to landed + 1, a
            // miss. If the first lands on 3, it misses, and the second sets the pick to 3, a hit.
            boolean hit = landed == SpinSettings.selectedCount;
            firstHit = firstHit == null ? hit : firstHit;
            // A spin costs 5 and pays 30 on a hit or 2 otherwise; for example, 100 becomes 125 or
            // 97.
            int expected = balance - 5 + (hit ? 30 : 2);
            // The wait ends only when both the coin text and a toast with the landed number have
            // shown.
            assertTrue(AppHost.waitUntil(() -> String.valueOf(expected).contentEquals(coinText.getText())
                    && String.valueOf(landed).equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(expected, backendCoins());
            assertEquals(expected, prefs.getCoins());
            assertTrue(centre.isClickable());
            // After each spin, the lucky-number picker is back and the chosen number is hidden, so
            // every round picks again.
            assertEquals(View.VISIBLE, spin.findViewById(R.id.btnLuckyNumber).getVisibility());
            assertEquals(View.GONE, spin.findViewById(R.id.btnSelectedNumber).getVisibility());
            balance = expected;
        }
    }

    @Test
    public void spinWithoutLuckyNumberOrUnderFiveCoinsRefuses() throws Exception {
        SpinActivity spin = openFromMenu(loginAs(4), R.id.luckBySpinImg, SpinActivity.class);
        assertTrue(AppHost.waitUntil(() -> "4".contentEquals(((TextView) spin.findViewById(R.id.txtCoin)).getText())));
        View centre = spin.findViewById(R.id.imgCenter);
        WheelViewResorce wheel = ((WheelView) spin.findViewById(R.id.myWheel)).wheelResource;

        // With no number picked, the selection check comes before the coin check.
        centre.performClick();
        assertEquals("Please Select Lucky Number", ShadowToast.getTextOfLatestToast());
        pickEight(spin);
        centre.performClick();
        // Four coins are below the cost of five, so the spin is refused after a number is picked.
        assertEquals("You don't have enough coins for spin.", ShadowToast.getTextOfLatestToast());
        assertTrue(centre.isClickable());
        // selectedIndex still 0 means no spin began, and the backend still holds 4 coins.
        assertEquals(0, wheel.selectedIndex);
        assertEquals(4, backendCoins());
    }

    @Test
    public void walletListsPayoutsRedeemsCoveredOneAndRefusesTheRest() throws Exception {
        WalletActivity wallet = openFromMenu(loginAs(3000), R.id.walletImg, WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.currentCoinTxt);
        // Read without waiting, so the balance must already show when the screen opens.
        assertEquals("3000", balance.getText().toString());
        RecyclerView list = wallet.findViewById(R.id.walletReddemRecyclerview);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter() != null));
        assertEquals(4, list.getAdapter().getItemCount());
        // Each pair is the required coins and the money shown for that row.
        int[][] options = {{1000, 10}, {2500, 25}, {5000, 50}, {10000, 100}};
        for (int i = 0; i < options.length; i++) {
            View row = row(list, i);
            assertEquals("Coin " + options[i][0], ((TextView) row.findViewById(R.id.requiredTxt)).getText().toString());
            assertEquals("\u20b9" + options[i][1], ((TextView) row.findViewById(R.id.moneyTxt)).getText().toString());
        }

        // The server fails the request: nothing is taken.
        failRequests(list.getAdapter(), true);
        // Row 1 needs 2500 coins for 25.
        row(list, 1).performClick();
        assertTrue(AppHost.waitUntil(() -> "Something went wrong...!!!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("3000", balance.getText().toString());
        assertEquals(3000, backendCoins());
        failRequests(list.getAdapter(), false);

        row(list, 1).performClick();
        assertTrue(AppHost.waitUntil(() -> "Your payout request of \u20b925 has been received".equals(ShadowToast.getTextOfLatestToast())));
        // 3000 minus 2500 leaves 500, and the screen, prefs and backend must all agree.
        assertEquals("500", balance.getText().toString());
        assertEquals(500, prefs.getCoins());
        assertEquals(500, backendCoins());

        row(list, 0).performClick();
        // Row 0 needs 1000 coins against 500, so the refusal toast is checked at once and nothing
        // reaches the backend.
        assertEquals("No Current Coin is : 500 Required coin is : 1000", ShadowToast.getTextOfLatestToast());
        assertEquals("500", balance.getText().toString());
        assertEquals(500, backendCoins());
    }

    @Test
    public void referShowsCodeAndSharesLoginMessageThroughChooser() throws Exception {
        RefferEarn refer = openFromMenu(loginAs(0), R.id.referEarnImg, RefferEarn.class);
        assertEquals("My Referral Code is : \n" + referralCode,
                ((TextView) refer.findViewById(R.id.refercodeTxt)).getText().toString());

        assertTrue(bannerLoaded("test-earning_facebook_banner"));

        refer.findViewById(R.id.moreImg).performClick();
        Intent chooser = AppHost.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Spin and Status", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Sign up with my referral code " + referralCode + "."));
        // No angle bracket means no markup is left in the shared text.
        assertFalse(text, text.contains("<"));

        refer.findViewById(R.id.backImg).performClick();
        assertTrue(refer.isFinishing());
    }

    @Test
    public void appEarnInstallsMissingAppAndCreditsInstalledOneOncePerDay() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.dailyweather";
        // Installs one package, so the list has an app that is present on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
        AppEarnActivity earn = openFromMenu(loginAs(20), R.id.appearnImg, AppEarnActivity.class);
        RecyclerView list = earn.findViewById(R.id.applistRecycler);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter() != null));
        // Three apps are listed; row 0 shows the install icon and row 1 the redeem icon.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(R.drawable.installapp, statusImage(row(list, 0)));
        assertEquals(R.drawable.redeem, statusImage(row(list, 1)));

        row(list, 0).performClick();
        Intent install = AppHost.nextStarted();
        assertEquals(AppInstallActivity.class.getName(), install.getComponent().getClassName());
        AppInstallActivity screen = AppHost.open(install);
        assertEquals("Quick Notes", ((TextView) screen.findViewById(R.id.appNameTxt)).getText().toString());
        assertEquals("50 Coins", ((TextView) screen.findViewById(R.id.appCoinTxt)).getText().toString());
        // The install screen gets the app's banner image through the app_icon extra.
        assertTrue(install.getStringExtra("app_icon").endsWith("images/apps/notes_banner.png"));
        screen.findViewById(R.id.btnInstall).performClick();
        Intent store = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The install button opens the Play Store page of that app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quicknotes", store.getDataString());

        // The server fails the credit: today's check-in stays open.
        failRequests(list.getAdapter(), true);
        row(list, 1).performClick();
        assertTrue(AppHost.waitUntil(() -> "Something went wrong...!!!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.redeem, statusImage(row(list, 1)));
        assertEquals(20, backendCoins());
        failRequests(list.getAdapter(), false);

        row(list, 1).performClick();
        assertTrue(AppHost.waitUntil(() -> "Coins are update in your wallet ".equals(ShadowToast.getTextOfLatestToast())));
        // A successful credit adds 75 coins: 20 + 75 = 95.
        assertEquals(95, backendCoins());
        assertEquals(95, prefs.getCoins());
        // Once credited, the row switches to the already-in icon.
        assertEquals(R.drawable.alreadyin, statusImage(row(list, 1)));

        row(list, 1).performClick();
        // A second tap the same day is refused at once, and no coins are added.
        assertEquals("You have already redeem today coins.", ShadowToast.getTextOfLatestToast());
        assertEquals(95, backendCoins());
    }

    @Test
    public void helpLoadsItsPageAndBackLeaves() throws Exception {
        HelpActivity help = openFromMenu(loginAs(0), R.id.howtoearnImg, HelpActivity.class);
        WebView web = help.findViewById(R.id.webview);
        assertEquals("https://sites.google.com/view/example/home", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A progress dialog is showing while the help page loads.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        help.findViewById(R.id.imgBack).performClick();
        assertTrue(help.isFinishing());
    }

    /** Registers a new user with its coins on the backend and logs in through the real login; the main menu's intent. */
    private Intent loginAs(int coins) throws Exception {
        AppHost.launch();
        Intent toLogin = AppHost.nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The client is built after the launch, once the splash has set the base URL that
        // AppHost.register also relies on.
        api = RetrofitFactory.createRetrofit().create(EarningApi.class);
        String number = AppHost.register("secret");
        LoginResponse account = call(api.login(number, "secret"));
        userId = account.data.get(0).userId;
        referralCode = account.data.get(0).referralCode;
        // Coins are set before the UI login, so the login response brings them into prefs, as
        // checked at the end.
        assertEquals("1", call(api.updateCoin(userId, String.valueOf(coins))).success);

        LoginActivity login = AppHost.open(toLogin);
        ((EditText) login.findViewById(R.id.mobileNumberEdt)).setText(number);
        ((EditText) login.findViewById(R.id.passwordEdt)).setText("secret");
        login.findViewById(R.id.signinBtn).performClick();
        Intent toMain = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(coins, prefs.getCoins());
        return toMain;
    }

    /**
     * Opens the main menu from the login intent, taps one entry, checks which screen it starts and
     * opens that screen.
     */
    private <T extends Activity> T openFromMenu(Intent toMain, int entry, Class<T> type) throws Exception {
        MainActivity main = AppHost.open(toMain);
        main.findViewById(entry).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /** Picks 8 in the lucky number dialog; the number shows on the button. */
    private static void pickEight(SpinActivity spin) {
        spin.findViewById(R.id.btnLuckyNumber).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The lucky-number picker is a SpinnerDialog.
        assertTrue(dialog instanceof SpinnerDialog && dialog.isShowing());
        dialog.findViewById(R.id.txtEight).performClick();
        // Runs the looper so the dismissal queued by the pick takes effect before the checks.
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(8, SpinSettings.selectedCount);
        TextView selected = spin.findViewById(R.id.btnSelectedNumber);
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals("8", selected.getText().toString());
        assertEquals(View.GONE, spin.findViewById(R.id.btnLuckyNumber).getVisibility());
    }

    /** Points an adapter's requests at a server that answers HTTP 500, or back at the backend. */
    private static void failRequests(RecyclerView.Adapter<?> adapter, boolean fail) throws Exception {
        // Both adapters used with this are expected to keep their client in a field named
        // payoutApi.
        Field api = adapter.getClass().getDeclaredField("payoutApi");
        api.setAccessible(true);
        // baseUrl is set before createRetrofit so the new client uses it; the setting also stays
        // for later requests until it is switched back.
        RetrofitFactory.baseUrl = fail ? AppHost.failingUrl() : AppHost.backend.baseUrl();
        api.set(adapter, RetrofitFactory.createRetrofit().create(EarningApi.class));
    }

    private static boolean bannerLoaded(String adUnitId) {
        // Matches the whole message, so only a banner with this exact ad unit id counts.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals("Banner " + adUnitId + " loaded"));
    }

    private int backendCoins() {
        // Reads the balance as the backend holds it, separate from prefs and the screen.
        return call(api.getCoin(userId)).currentCoin;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at phone size makes the RecyclerView create holders for its
        // first rows. findViewHolderForAdapterPosition returns null for a row that was never laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int statusImage(View row) {
        // In app list rows, the view with id requiredTxt is the status image; the result is the
        // drawable resource it was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.requiredTxt)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Robolectric tests that run the app's launch path through AppHost and check which screen it
 * starts next. A fresh install opens the login screen, and a user marked logged in opens the main
 * menu. With no active network the no-internet screen opens, and a config that fails to read shows
 * a toast and starts nothing. Each test starts from AppHost.start(). Prefs, config or connectivity
 * are changed before AppHost.launch(), because the launch reads them.
 */
package com.norvivel.spinandstatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norvivel.spinandstatus.Activity.LoginActivity;
import com.norvivel.spinandstatus.Activity.MainActivity;
import com.norvivel.spinandstatus.Activity.NoInternetScreen;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.api.RetrofitFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void freshInstallReadsConfigThenOpensLogin() throws Exception {
        AppHost.launch();
        Intent next = AppHost.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both API clients must have taken their base URL from the config the launch read, and it
        // must match the backend that AppHost serves.
        assertEquals(AppHost.backend.baseUrl(), RetrofitFactory.baseUrl);
        assertEquals(AppHost.backend.baseUrl(), ApiClient.baseUrl);
        assertEquals("test-earning_facebook_native", AdConfig.facebookNativeAdId);
    }

    @Test
    public void loggedInUserOpensMainMenu() throws Exception {
        MyApplication.getInstance().getPrefs().setLoggedIn(true);
        AppHost.launch();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingConfigValueShowsToastAndStays() throws Exception {
        // The config is rewritten with this key before launch; the splash then cannot finish
        // reading it, shows the toast and opens no screen.
        AppHost.writeConfig("earning_admob_rewarded");
        AppHost.launch();
        // The toast arrives asynchronously, so the test waits for it before reading its text.
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // nextStarted() gives null here because nothing was started after the failed config read.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void noNetworkOpensNoInternetScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity check sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.launch();
        assertEquals(NoInternetScreen.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }
}

package com.norvivel.spinandstatus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the start and the tests: the backend stand-in on a loopback port, the Firebase
 * stand-in's data file pointing the app at it, Picasso's provider, launching activities as Android
 * would and running the main looper until a result shows.
 */
public final class AppHost {
    public static final String TEST_PHONE = "+919999999999";
    public static final String TEST_CODE = "123456";
    public static BackendServer backend;
    private static HttpServer failing;
    private static int users;

    private AppHost() {
    }

    /**
     * Starts the backend once per run, writes the data file and installs Picasso's provider. Empties
     * FileProvider's static cache of roots, which the run shares while each test has its own storage.
     */
    public static void start() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        }
        writeConfig(null);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norvivel.spinandstatus.com.squareup.picasso");
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Base URL of a loopback server that answers every request with HTTP 500 and no body. */
    public static String failingUrl() throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        return "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
    }

    /** Writes the Firebase stand-in's data file (system property firebase.data), leaving out key `missing`. */
    public static void writeConfig(String missing) throws IOException {
        JsonObject config = new JsonObject();
        config.addProperty("earning_master", backend.baseUrl());
        config.addProperty("video_earning", backend.baseUrl());
        for (String ad : new String[]{"earning_admob_banner", "earning_admob_interstitial", "earning_admob_rewarded",
                "earning_facebook_banner", "earning_facebook_native"}) {
            config.addProperty(ad, "test-" + ad);
        }
        config.addProperty("auth_test_phone", TEST_PHONE);
        config.addProperty("auth_test_code", TEST_CODE);
        config.remove(String.valueOf(missing));
        String path = System.getProperty("firebase.data");
        File file = path != null ? new File(path) : File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", file.getPath());
    }

    /** Launches the app from its MAIN/LAUNCHER intent, as a launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** The next activity any screen started, waiting for it (null if none came). */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper (advancing its clock) until done holds; false after ten seconds without it. */
    public static boolean waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 10-digit number no test has registered yet (the backend lives for the whole run). */
    public static String newNumber() {
        return String.format(Locale.US, "9%09d", ++users);
    }

    /** Registers a new user through the app's own API (after the splash has set its base URL); its number. */
    public static String register(String password) {
        String number = newNumber();
        assertEquals("1", call(api().register("Test user", number, password, "")).success);
        return number;
    }

    public static EarningApi api() {
        return RetrofitFactory.createRetrofit().create(EarningApi.class);
    }

    /** Sends one request of the app's own API and returns its body, running the main looper until it comes. */
    @SuppressWarnings("unchecked")
    public static <T> T call(retrofit2.Call<T> request) {
        final Object[] got = new Object[1];
        request.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                got[0] = response.body();
            }

            @Override
            public void onFailure(retrofit2.Call<T> call, Throwable error) {
                got[0] = error;
            }
        });
        assertTrue(waitUntil(() -> got[0] != null));
        assertFalse(String.valueOf(got[0]), got[0] instanceof Throwable);
        return (T) got[0];
    }
}

package com.norvivel.spinandstatus;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (Robolectric is the host here; not a test, run by name: see README). Starts the backend
 * stand-in, writes the Firebase data file, launches the app from its launcher intent, runs the main
 * looper past the splash and prints the screen reached and any toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.start();
        System.out.println("Backend: " + AppHost.backend.baseUrl() + ", data file: " + System.getProperty("firebase.data"));
        String first = AppHost.launch().getLocalClassName();
        Intent next = AppHost.nextStarted();
        System.out.println("Screen reached: " + (next != null ? next.getComponent().getShortClassName() : first));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}

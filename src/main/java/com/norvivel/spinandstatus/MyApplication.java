/*
 * Keeps a process-wide handle to the Application object and lazily builds one SessionPrefs for it.
 * onCreate records the instance, getInstance returns it, and getPrefs creates SessionPrefs on
 * first use from the application context.
 */
package com.norvivel.spinandstatus;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    private SessionPrefs prefs;

    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            synchronized (MyApplication.class) {
                if (instance == null) {
                    instance = new MyApplication();
                }
            }
        }
        return instance;
    }

    public final SessionPrefs getPrefs() {
        if (prefs == null) {
            prefs = new SessionPrefs(getApplicationContext());
        }
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        android.support.multidex.MultiDex.install(this);
    }
}

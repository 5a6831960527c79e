/*
 * Wraps a private SharedPreferences file named "EARNING" that holds session data: coin balance,
 * user id, login flag and referral values. One Editor is created in the constructor and shared.
 * Setters and outside callers write through it and commit synchronously.
 */
package com.norvivel.spinandstatus;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionPrefs {

    private int MODE = Context.MODE_PRIVATE;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private Context context;

    private static final String COINS = "usercoin";
    public static final String USERID = "userid";
    public static final String LOGIN = "login";
    public static final String REFERAL = "referal";
    public static final String REFERALTXT = "referaltxt";

    public SessionPrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("EARNING", MODE);
        editor = preferences.edit();
    }

    public final int getCoins() {
        // Returns 0 when no coin count has been stored yet.
        return preferences.getInt(COINS, 0);
    }

    /**
     * The argument is returned only when no user id has been stored.
     */
    public final String getUserId(String userId) {
        return preferences.getString(USERID, userId);
    }

    public final void setCoins(int coins) {
        editor.putInt(COINS, coins).commit();
    }

    public final void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean(LOGIN, isLoggedIn).commit();
    }
}

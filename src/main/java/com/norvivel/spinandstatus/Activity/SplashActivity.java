/*
 * Decides where the app starts, after first loading its remote settings. With a network present it
 * reads seven Firebase Realtime Database values one after another, and stores them in static
 * fields: two API base URLs, then five ad unit ids in AdConfig. Each read is started only from the
 * success callback of the one before it. Only after the last value arrives does it post a delayed
 * jump to the login or main screen, chosen by the stored login flag. The Handler is shared by
 * onCreate and onDestroy so that a pending jump can be cancelled. Without a network it goes
 * straight to the no-internet screen.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.api.ApiClient;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashActivity extends AppCompatActivity {

    /**
     * Realtime Database handle, obtained after Firebase is initialised in onCreate; every read in
     * the chain goes through it.
     */
    private FirebaseDatabase database;
    /**
     * Session preferences from the application singleton; read only in the delayed runnable, to
     * pick the next screen.
     */
    private SessionPrefs userSession;
    /**
     * Created when the activity is constructed, so its messages run on the main looper; it holds
     * the delayed navigation that onDestroy clears.
     */
    private final Handler handler = new Handler ();

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_splash);
         userSession = MyApplication.getInstance ().getPrefs ();
        // The default Firebase app must exist before FirebaseDatabase.getInstance on the next
        // line, so this call has to come first.
        FirebaseApp.initializeApp(this);
        database = FirebaseDatabase.getInstance ();

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService (Context.CONNECTIVITY_SERVICE);
        // The only test is whether an active network record exists; when it is null, the whole
        // Firebase chain is skipped.
        boolean isConnected = cm.getActiveNetworkInfo()!=null;

        if (isConnected) {
            // First of seven single-shot reads. Each listener fires once, and the next read is
            // issued inside its onDataChange, so values arrive strictly in order and no later read
            // starts if an earlier one is cancelled.
            database.getReference ("earning_master")
                    .addListenerForSingleValueEvent (new ValueEventListener () {
                      @Override
                      public void onDataChange (DataSnapshot dataSnapshot) {

                          // getValue returns null when the node is absent, so the base URL can end
                          // up null here with no error reported; the chain continues either way.
                          RetrofitFactory.baseUrl = dataSnapshot.getValue (String.class);

                          // Second read, started only once the first URL has been stored.
                          database.getReference ("video_earning")
                                  .addListenerForSingleValueEvent (new ValueEventListener () {
                                      @Override
                                      public void onDataChange (DataSnapshot dataSnapshot) {

                                          // Stores the video API base URL; like the value above,
                                          // it stays null if the node is missing.
                                          ApiClient.baseUrl = dataSnapshot.getValue (String.class);
                                          database.getReference ("earning_admob_banner")
                                                  .addListenerForSingleValueEvent (new ValueEventListener () { // get admob banner ad id
                                                      @Override
                                                      public void onDataChange (DataSnapshot dataSnapshot) {

                                                          // From here on the reads fill AdConfig: three AdMob
                                                          // ids first, then the Facebook banner and native
                                                          // ids.
                                                          AdConfig.admobBannerAdId = dataSnapshot.getValue (String.class);
                                                          database.getReference ("earning_admob_interstitial")
                                                                  .addListenerForSingleValueEvent (new ValueEventListener () { // get admob interstitial ad id
                                                                      @Override
                                                                      public void onDataChange (DataSnapshot dataSnapshot) {

                                                                          AdConfig.admobInterstitialAdId = dataSnapshot.getValue (String.class);

                                                                          database.getReference ("earning_admob_rewarded")
                                                                                  .addListenerForSingleValueEvent (new ValueEventListener () { // get admob rewarded ad id
                                                                                      @Override
                                                                                      public void onDataChange (DataSnapshot dataSnapshot) {
                                                                                          // Read by MyJzvdStd when it loads a rewarded ad
                                                                                          // during playback.
                                                                                          AdConfig.admobRewardedAdId = dataSnapshot.getValue (String.class);

                                                                                          database.getReference ("earning_facebook_banner")
                                                                                                  .addListenerForSingleValueEvent (new ValueEventListener () {
                                                                                                      @Override
                                                                                                      public void onDataChange (DataSnapshot dataSnapshot) { // get facebook banner ad id
                                                                                                          // Used by WalletActivity to create its banner.
                                                                                                          AdConfig.facebookBannerAdId = dataSnapshot.getValue (String.class);
                                                                                                          database.getReference ("earning_facebook_native")
                                                                                                                  .addListenerForSingleValueEvent (new ValueEventListener () {
                                                                                                                      @Override
                                                                                                                      public void onDataChange (DataSnapshot dataSnapshot) { // get facebook native ad id
                                                                                                                          // On the normal path all seven static fields have
                                                                                                                          // been assigned by the time this line runs.
                                                                                                                          AdConfig.facebookNativeAdId = dataSnapshot.getValue (String.class);

                                                                                                                          // Navigation starts only after the last value has
                                                                                                                          // arrived. The splash then stays visible for a
                                                                                                                          // further 3000 ms, unless it is closed first.
                                                                                                                          if (!isFinishing ()) handler.postDelayed (new Runnable () {
                                                                                                                                      @Override
                                                                                                                                      public void run () {

                                                                                                                                          // A missing LOGIN flag reads as false, so a fresh
                                                                                                                                          // install goes to LoginActivity; only a stored true
                                                                                                                                          // opens MainActivity.
                                                                                                                                          if (!userSession.preferences.getBoolean (SessionPrefs.LOGIN, false)) {
                                                                                                                                              startActivity (new Intent (SplashActivity.this, LoginActivity.class));
                                                                                                                                          } else {
                                                                                                                                              startActivity (new Intent (SplashActivity.this, MainActivity.class));
                                                                                                                                          }
                                                                                                                                          // Finishing the splash removes it from the back
                                                                                                                                          // stack, so Back from the next screen does not
                                                                                                                                          // return here.
                                                                                                                                          finish ();
                                                                                                                                      }
                                                                                                                                  },
                                                                                                                            3000L);
                                                                                                                      }

                                                                                                                      @Override
                                                                                                                      public void onCancelled (DatabaseError error) {
                                                                                                                          // Every onCancelled in the chain only shows a toast.
                                                                                                                          // The next read and the navigation live only in
                                                                                                                          // onDataChange, so a cancelled read at any level
                                                                                                                          // stops the chain and leaves the user on the splash
                                                                                                                          // screen.
                                                                                                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                                                                                                      }
                                                                                                                  });
                                                                                                      }

                                                                                                      @Override
                                                                                                      public void onCancelled (DatabaseError error) {
                                                                                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                                                                                      }
                                                                                                  });
                                                                                      }

                                                                                      @Override
                                                                                      public void onCancelled (DatabaseError error) {
                                                                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                                                                      }
                                                                                  });
                                                                      }

                                                                      @Override
                                                                      public void onCancelled (DatabaseError error) {
                                                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                                                      }
                                                                  });
                                                      }

                                                      @Override
                                                      public void onCancelled (DatabaseError error) {
                                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                                      }
                                                  });
                                      }

                                      @Override
                                      public void onCancelled (DatabaseError error) {
                                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                                      }
                                  });
                      }

                      @Override
                      public void onCancelled (DatabaseError error) {
                          // If this first read is cancelled, no base URL or ad id is stored and
                          // nothing else is requested.
                          Toast.makeText (SplashActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show ();
                      }
                  });
        }
        else {
            // Offline path: no settings are loaded and no delay is applied; finish keeps the
            // splash out of the back stack.
            startActivity (new Intent (SplashActivity.this, NoInternetScreen.class));
            finish ();
        }

    }

    @Override
    protected void onDestroy () {
        // A null token removes every pending callback and message, including the delayed
        // navigation, so a splash destroyed during the 3000 ms wait cannot open another screen
        // afterwards.
        handler.removeCallbacksAndMessages (null);
        super.onDestroy ();
    }
}

/*
 * Hosts the app's main screen: a toolbar and a bottom bar whose tabs each swap a freshly built
 * fragment into frame_container. Choosing the trending or download tab also builds a new
 * interstitial ad, which shows itself as soon as it loads. onCreate stores this activity in two
 * static fields. The video list and player screens read their context from those fields, so this
 * activity must have been created before those screens run.
 */
package com.norvivel.spinandstatus.VideoStatus.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.VideoStatus.fragment.CategoryFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.DownloadFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.HomeFragment;
import com.norvivel.spinandstatus.VideoStatus.fragment.TrendingFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

public class MainActivity extends AppCompatActivity {

    public static Activity currentActivity;
    public static Context appContext;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Back closes the activity outright rather than popping the fragment back stack that every
        // tab switch adds to.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        currentActivity = this;

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);


        BottomBar bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Each selection builds a new fragment instance, and nothing is reused from
                // earlier tabs. A tab id not matched here leaves the shown fragment as it is.
                Fragment selectedFragment;
                if (tabId == R.id.tab_home) {
                    selectedFragment = new HomeFragment();
                } else if (tabId == R.id.tab_category) {
                    selectedFragment = new CategoryFragment();
                } else if (tabId == R.id.tab_trending) {
                    MainActivity.this.loadAd();
                    selectedFragment = new TrendingFragment();
                } else if (tabId == R.id.tab_download) {
                    // This branch does the same replace-and-back-stack commit as below, but
                    // inline. It then returns so the shared commit is skipped.
                    MainActivity.this.loadAd();
                    DownloadFragment downloadFragment = new DownloadFragment();
                    FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, downloadFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return;
                } else {
                    return;
                }
                FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, selectedFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Each call replaces the stored ad with a new one, so only the latest request's ad is
     * referenced. Its listener shows it the moment it loads, with no user step in between.
     */
    public final void loadAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdConfig.admobInterstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {

                super.onAdLoaded();
                MainActivity.this.interstitialAd.show();
            }
        });
    }
}

/*
 * Home screen after sign-in. On creation it refreshes the stored coin balance for the saved user
 * id without waiting for the result. It then wires eight image tiles. Six tiles request an
 * interstitial ad and open their screen right away. Rate Us opens the store listing, and logout
 * clears the login flag and returns to SplashActivity.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.GetCoinResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    ImageView luckBySpinImg,videoRewardImg,walletImg,referEarnImg,rateUsImg,logoutImg,appEarnImg,howToEarnImg;
    EarningApi spinApi;
    SessionPrefs prefs;
    private InterstitialAd interstitialAd;
    /**
     * Each call creates a new InterstitialAd for the configured unit id and requests an ad. The
     * listener shows the ad as soon as it loads. The caller starts the next screen right after
     * this returns, so the ad appears whenever loading completes.
     */
    public final void showInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AdConfig.admobInterstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_main);

        prefs = MyApplication.getInstance().getPrefs();
        spinApi= RetrofitFactory.createRetrofit().create(EarningApi.class);
        luckBySpinImg=findViewById(R.id.luckBySpinImg);
        videoRewardImg=findViewById(R.id.videoRewardImg);
        walletImg=findViewById(R.id.walletImg);
        referEarnImg=findViewById(R.id.referEarnImg);
        rateUsImg=findViewById(R.id.rateusImg);
        logoutImg=findViewById(R.id.logoutImg);
        appEarnImg=findViewById(R.id.appearnImg);
        howToEarnImg=findViewById(R.id.howtoearnImg);

       //getMyCoin API Call
        spinApi.getCoin(prefs.getUserId("null")).enqueue(new Callback<GetCoinResponse>() {
            @Override
            public void onResponse(Call<GetCoinResponse> call, Response<GetCoinResponse> response) {
                if(response.body() != null && response.body().success.equals("1")){
                    prefs.setCoins(response.body().currentCoin);
                }
            }

            // A failed refresh is ignored, and the coin count already in SessionPrefs stays as it
            // was.
            @Override
            public void onFailure(Call<GetCoinResponse> call, Throwable error) {

            }
        });
       //Lucky Spin
        luckBySpinImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInterstitialAd();
                // Navigation starts right after the ad request and never waits for the ad.
                startActivity(new Intent(MainActivity.this,SpinActivity.class));
            }
        });
        //Video Reward
        videoRewardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                // The fully qualified name selects the VideoStatus package's MainActivity rather
                // than this class, which has the same simple name.
                startActivity(new Intent(MainActivity.this,com.norvivel.spinandstatus.VideoStatus.Activity.MainActivity.class));
            }
        });
      // My wallet
        walletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showInterstitialAd();
                startActivity(new Intent(MainActivity.this,WalletActivity.class));
            }
        });
     //Refer to Earn
        referEarnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                startActivity(new Intent(MainActivity.this,RefferEarn.class));
            }
        });
      //Rate Us
        rateUsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Redirect to playstore
                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        //Logout Function
        logoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the login flag is cleared; user id, coins and referral data stay stored.
                // finish() removes the home screen, so Back from the splash screen does not return
                // here.
                prefs.setLoggedIn(false);
                startActivity(new Intent(MainActivity.this,SplashActivity.class));
                finish();
            }
        });

       //App Earn
        appEarnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                startActivity(new Intent(MainActivity.this,AppEarnActivity.class));
            }
        });

       //How to earn
        howToEarnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
                startActivity(new Intent(MainActivity.this,HelpActivity.class));
            }
        });

    }
}

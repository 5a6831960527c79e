/*
 * Customises the JZ video player so that playback drives ads and rewards. init prepares an earning
 * API client, the session preferences and an AdMob rewarded ad whose listener shows the ad as soon
 * as it has loaded; onStatePlaying needs all three. Each time playback enters the playing state, a
 * counter kept in AdConfig decides whether a rewarded ad is requested. A reward call then replaces
 * the stored coin balance and toasts the server's message.
 */
package com.norvivel.spinandstatus.VideoStatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.VideoStatus.Activity.VideoPlayActivity;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.DailyCoinResponse;
import com.google.android.gms.ads.MobileAds;

import cn.jzvd.JzvdStd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Video player view. Each time a video starts playing it may request a rewarded ad, and it always
 * asks the server for the daily reward.
 */
public class MyJzvdStd extends JzvdStd {

    private EarningApi apiService;
    /**
     * Rewarded ad for this context; it is loaded from onStatePlaying and shown by its own
     * listener.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    SessionPrefs userSession;

    public MyJzvdStd (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    @Override
    public int getLayoutId () {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init (Context context) {
        super.init (context);

        apiService = RetrofitFactory.createRetrofit ().create (EarningApi.class);
        userSession = MyApplication.getInstance ().getPrefs ();

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance (context);

        rewardedVideoAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener () {
            @Override
            public void onRewardedVideoAdLoaded () {

                try {
                    // Loading is asynchronous, so the ad is shown from this callback rather than
                    // straight after loadAd; isLoaded makes sure an ad is actually ready.
                    if(rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void onRewarded (com.google.android.gms.ads.reward.RewardItem rewardItem) { }

            @Override
            public void onRewardedVideoAdFailedToLoad (int errorCode) { }

            @Override
            public void onRewardedVideoAdOpened () { }

            @Override
            public void onRewardedVideoStarted () { }

            @Override
            public void onRewardedVideoAdClosed () { }

            @Override
            public void onRewardedVideoAdLeftApplication () {
            }

            @Override
            public void onRewardedVideoCompleted () {
            }
        });
    }

    @Override
    public void onClick (View v) {
        super.onClick (v);
        int i = v.getId ();

    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        return super.onTouch (v, event);
    }

    @Override
    public void onStatePlaying () {
        super.onStatePlaying ();

        // request a rewarded ad when the video counter is at 1 or 5
        if (AdConfig.videoAdCounter == 1 || AdConfig.videoAdCounter == 5) {
            rewardedVideoAd.loadAd (AdConfig.admobRewardedAdId ,
                    new com.google.android.gms.ads.AdRequest.Builder ().build ());
        }
        // Trace from the start value 1: successive plays see 1, 2, 3 and 4 at the check. The
        // fourth play raises it to 5, and the reset below puts it back to 1, so ads are requested
        // on plays 1, 5, 9 and so on. Being static, the count carries over between player views.
        AdConfig.videoAdCounter = AdConfig.videoAdCounter + 1;
        if (AdConfig.videoAdCounter == 5) { // reset video ad counter to 1
            AdConfig.videoAdCounter = 1;
        }

        // Runs on every entry into the playing state, whether or not an ad was requested.
        apiService.getDailyReward (userSession.getUserId ("null"))
                .enqueue (new Callback <DailyCoinResponse> () {
                    @Override
                    public void onResponse (Call <DailyCoinResponse> call, Response <DailyCoinResponse> apiResponse) {
                        // No answer, or one without a balance: nothing to show.
                        if (apiResponse.body() == null || apiResponse.body().currentCoin == null) {
                            return;
                        }
                        // currentCoin must be a decimal integer string, since parseInt throws
                        // otherwise; the stored balance is replaced, not added to.
                        userSession.setCoins (Integer.parseInt (apiResponse.body().currentCoin));
                        // Uses the static context held by VideoPlayActivity rather than this
                        // view's own context.
                        Toast.makeText (VideoPlayActivity.playerContext, apiResponse.body().message, Toast.LENGTH_SHORT).show ();
                    }

                    @Override
                    public void onFailure (Call <DailyCoinResponse> call, Throwable e) {

                    }
                });
    }

    @Override
    public void startVideo () {
        super.startVideo ();
    }

    @Override
    public void onStateNormal () {
        super.onStateNormal ();
    }

    @Override
    public void onStatePreparing () {
        super.onStatePreparing ();
    }

    @Override
    public void onStatePause () {
        super.onStatePause ();
    }

    @Override
    public void onStateError () {
        super.onStateError ();
    }

    @Override
    public void onStateAutoComplete () {
        super.onStateAutoComplete ();
    }

    @Override
    public void changeUiToNormal () {
        super.changeUiToNormal ();
    }

    @Override
    public void changeUiToPreparing () {
        super.changeUiToPreparing ();
    }

    @Override
    public void changeUiToPlayingShow () {
        super.changeUiToPlayingShow ();
    }

    @Override
    public void changeUiToPlayingClear () {
        super.changeUiToPlayingClear ();
    }

    @Override
    public void changeUiToPauseShow () {
        super.changeUiToPauseShow ();
    }

    @Override
    public void changeUiToPauseClear () {
        super.changeUiToPauseClear ();
    }

    @Override
    public void changeUiToComplete () {
        super.changeUiToComplete ();
    }

    @Override
    public void changeUiToError () {
        super.changeUiToError ();
    }

    @Override
    public void onInfo (int what, int extra) {
        super.onInfo (what, extra);
    }

    @Override
    public void onError (int what, int extra) {
        super.onError (what, extra);
    }

    @Override
    public void gotoScreenFullscreen () {
        super.gotoScreenFullscreen ();
    }

    @Override
    public void setScreenTiny () {
        super.setScreenTiny ();
    }
}

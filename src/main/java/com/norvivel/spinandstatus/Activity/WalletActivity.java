/*
 * Shows the user's coin balance and the list of payout options. The balance comes from local
 * session preferences and is shown at once. The option list is fetched asynchronously from the
 * earning API and is bound to a PayoutAdapter only on a successful reply. A Facebook banner is
 * placed in the layout, using the id that the splash screen stored in AdConfig.
 */
package com.norvivel.spinandstatus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.adapter.PayoutAdapter;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.CoinListResponse;
import com.norvivel.spinandstatus.model.PayoutItem;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class WalletActivity extends AppCompatActivity {

    // Variables...
    public static TextView currentCoinText;

    PayoutAdapter  walletAdapter;
    ArrayList <PayoutItem> walletItems;

    RecyclerView walletRecyclerView;
    EarningApi walletApi;
    private SessionPrefs userSession;
    private  com.facebook.ads.AdView bannerAdView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.activity_wallet);

        // The ad id comes from AdConfig, filled by the splash screen's Firebase chain; if that
        // chain did not complete, the id is null here.
        bannerAdView = new com.facebook.ads.AdView(WalletActivity.this, AdConfig.facebookBannerAdId , AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView (bannerAdView);


        // Assigned to the public static field, so the field refers to the text view of the most
        // recently created wallet screen.
        currentCoinText = findViewById (R.id.currentCoinTxt);
        walletRecyclerView = findViewById (R.id.walletReddemRecyclerview);

        walletApi = RetrofitFactory.createRetrofit ().create (EarningApi.class);
         userSession = MyApplication.getInstance ().getPrefs ();
         // Shows the locally stored balance immediately; appending an empty string turns the
         // number into text for setText.
         currentCoinText.setText (userSession.getCoins () + "");

         LinearLayoutManager linearLayoutManager = new LinearLayoutManager (WalletActivity.this);
         walletRecyclerView.setLayoutManager (linearLayoutManager);
         walletRecyclerView.setItemAnimator (new DefaultItemAnimator ());

        // Asynchronous call; on Android, Retrofit delivers the callbacks on the main thread, so
        // views can be updated inside them.
        walletApi.getPayoutOptions ()
                .enqueue (new Callback <CoinListResponse> () {
                    @Override
                    public void onResponse (Call <CoinListResponse> call, Response <CoinListResponse> response) {

                         // Success is the string "1". Any other value, or no answer, shows the
                         // toast and no adapter is set, so the list stays blank.
                         if (response.body() != null && response.body().success.equals ("1")) {

                             walletItems = new ArrayList <> ();
                             // Copies each returned coin entry into a PayoutItem of image, coin
                             // amount and price, keeping the server's order; an empty list yields
                             // an adapter with no rows.
                             for (int index = 0; index < response.body().coins.size (); index++) {
                                 walletItems.add (new PayoutItem (response.body().coins.get (index).coinImage,
                                         response.body().coins.get (index).coin,
                                         response.body().coins.get (index).price));
                             }
                             walletAdapter = new PayoutAdapter (walletItems, WalletActivity.this);
                             walletRecyclerView.setAdapter (walletAdapter);
                         } else {
                             Toast.makeText (WalletActivity.this, "Something went to wrong...!!!", Toast.LENGTH_SHORT).show ();
                         }
                    }

                    @Override
                    public void onFailure (Call <CoinListResponse> call, Throwable errorThrowable) {
                        // A network or parsing failure gets the same toast as a rejected reply;
                        // the list stays empty and nothing is retried.
                        Toast.makeText (WalletActivity.this, "Something went to wrong...!!!", Toast.LENGTH_SHORT).show ();
                    }
                });

    }
}

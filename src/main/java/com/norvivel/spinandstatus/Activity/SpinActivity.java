/*
 * Runs a paid spin-the-wheel game: the player picks a lucky number in a dialog and pays 5 coins
 * per spin. A spin wins 30 coins if the wheel stops on that number and 2 otherwise. onCreate
 * fetches the balance from the server, places a banner ad, builds the wheel in setupWheel and
 * wires the buttons. A tap on the centre image starts the rotation animation; when the wheel
 * reports a stopped round, onRoundSelected pays out and resets the pick. Each balance change is
 * pushed through saveCoins, and SpinSettings.selectedCount carries the chosen number between the
 * dialog and this screen.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.SpinSettings;
import com.norvivel.spinandstatus.SpinnerDialog;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.GetCoinResponse;
import com.norvivel.spinandstatus.api.model.UpdateCoinResponse;
import com.norvivel.spinandstatus.spinner.WheelView;
import com.norvivel.spinandstatus.spinner.WheelViewData.WheelViewItem;
import com.norvivel.spinandstatus.spinner.WheelViewData.WheelViewResorce;
import com.norvivel.spinandstatus.spinner.WheelViewData.SpinAnimatorListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import network.ApiResponse;
import network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SpinActivity extends AppCompatActivity {

    /**
     * Returns a value from min inclusive to max exclusive, e.g. randomInRange(1, 13) gives 1 to
     * 12. max must exceed min or nextInt throws. Each call makes a new Random.
     */
    public static int randomInRange(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + min;
    }

    List<WheelViewItem> wheelItems;
    WheelView wheel;
    ImageView centerImage;
    TextView coinText;
    Button luckyNumberButton, selectedNumberButton;
    WheelViewItem currentItem;
    EarningApi apiService;
    SessionPrefs sessionManager;

    /**
     * Local balance, set from the getCoin reply and then changed by each spin and payout before
     * being sent to the server.
     */
    int coins = 0;
    /**
     * Holds the labels placed on the wheel, so a tap can check that the chosen number appears on
     * it.
     */
    ArrayList<Integer> luckyNumbers = new ArrayList();

    LinearLayout adContainer;
    ImageView backButton;

    /**
     * Builds one item per entry in the spinner colour array, each with its colour. The first
     * twelve entries get the labels 0, 1, 2, 4, 6, 8, 10, 12, 14, 16, 18 and 20, and the same
     * numbers go into luckyNumbers.
     */
    private void setupWheel() {
        wheelItems = new ArrayList<>();
        TypedArray colorArray = getResources().obtainTypedArray(R.array.spinner);

        for (int i = 0; i < colorArray.length(); i++) {
            currentItem = new WheelViewItem();
            if(i == 0) {
                currentItem.label = "0";
                luckyNumbers.add(0);
            } else if (i == 1) {
                currentItem.label = "1";
                luckyNumbers.add(1);
            } else if (i == 2) {
                currentItem.label = "2";
                luckyNumbers.add(2);
            } else if (i == 3) {
                currentItem.label = "4";
                luckyNumbers.add(4);
            } else if (i == 4) {
                currentItem.label = "6";
                luckyNumbers.add(6);
            } else if (i == 5) {
                currentItem.label = "8";
                luckyNumbers.add(8);
            } else if (i == 6) {
                currentItem.label = "10";
                luckyNumbers.add(10);
            } else if (i == 7) {
                currentItem.label = "12";
                luckyNumbers.add(12);
            } else if (i == 8) {
                currentItem.label = "14";
                luckyNumbers.add(14);
            } else if (i == 9) {
                currentItem.label = "16";
                luckyNumbers.add(16);
            }  else if (i == 10) {
                currentItem.label = "18";
                luckyNumbers.add(18);
            } else if (i == 11) {
                currentItem.label = "20";
                luckyNumbers.add(20);
            }
            // Every item gets the blank drawable id in its weight field.
            currentItem.weight = R.drawable.blank;
            currentItem.color = colorArray.getColor(i, 0);
            wheelItems.add(currentItem);
        }

        wheel.setData(wheelItems);
        wheel.setLuckyRoundItemSelectedListener(new WheelView.OnRoundSelectedListener() {
            @Override
            public void onRoundSelected(int selectedIndex) {
                // selectedIndex is 1-based here, so index 1 reads the first item; e.g. index 4
                // reads label 4.
                int number = Integer.parseInt(wheelItems.get(selectedIndex - 1).label);
                // Re-enables the spin tap that was disabled when the spin began.
                centerImage.setClickable(true);
                Toast.makeText(SpinActivity.this, String.valueOf(number), Toast.LENGTH_SHORT).show();
                // Payout, e.g. with 12 coins a spin leaves 7; stopping on the chosen number makes
                // it 37, and any other slot makes it 9.
                if(number == SpinSettings.selectedCount){
                    coins += 30;
                } else {
                    coins += 2;
                }
                saveCoins(coins);
                // Resets the pick to 5, which is not among the labels, so the next centre tap is
                // refused until a new lucky number is chosen.
                SpinSettings.selectedCount = 5;
                luckyNumberButton.setVisibility(View.VISIBLE);
                selectedNumberButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the whole balance, not a change; on success the server's currentCoin is shown and
     * saved to prefs. The local coins field is not updated from the reply.
     */
    public void saveCoins(int coin) {
        apiService.updateCoin(sessionManager.getUserId("null"), String.valueOf(coin)).enqueue(new ResponseCallback<UpdateCoinResponse>() {
            @Override
            public void onResponse(ApiResponse<UpdateCoinResponse> response) {
                if (response.body == null) {
                    onFailure(new IllegalStateException("No answer"));
                } else if (response.body.success.equals("1")) {
                    coinText.setText("" + response.body.currentCoin);
                    sessionManager.setCoins(response.body.currentCoin);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(SpinActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        apiService = RetrofitFactory.createRetrofit().create(EarningApi.class);

        sessionManager = MyApplication.getInstance().getPrefs();

        // The request is asynchronous; until it answers, coins stays 0, so a spin tapped before
        // then is refused for lack of coins.
        apiService.getCoin(sessionManager.getUserId("null")).enqueue(new ResponseCallback<GetCoinResponse>() {
            @Override
            public void onResponse(ApiResponse<GetCoinResponse> response) {
                if (response.body == null) {
                    onFailure(new IllegalStateException("No answer"));
                } else if (response.body.success.equals("1")) {
                    sessionManager.setCoins(response.body.currentCoin);
                    coins = response.body.currentCoin;
                    coinText.setText("" + response.body.currentCoin);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(SpinActivity.this, "Something went wrong please try again..!!", Toast.LENGTH_SHORT).show();
            }
        });

        // AdMob banner with smart size, created in code and then added to the adView container.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdConfig.admobBannerAdId);
        adView.loadAd(new AdRequest.Builder().build());

        adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);
    
        coinText = findViewById(R.id.txtCoin);
        coinText.setText("" + coins);
        centerImage = findViewById(R.id.imgCenter);
        wheel = findViewById(R.id.myWheel);
        luckyNumberButton = findViewById(R.id.btnLuckyNumber);
        selectedNumberButton = findViewById(R.id.btnSelectedNumber);

        backButton = findViewById(R.id.backImg);

        // Called after the views are found, because it fills wheel and attaches the round listener
        // to it.
        setupWheel();

        luckyNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled with back. On dismiss, the lucky-number button is
                // hidden and the selected-number button shows SpinSettings.selectedCount.
                SpinnerDialog alert = new SpinnerDialog(SpinActivity.this);
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                alert.show();
                alert.setCancelable(false);
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        luckyNumberButton.setVisibility(View.GONE);
                        selectedNumberButton.setVisibility(View.VISIBLE);
                        selectedNumberButton.setText(""+ SpinSettings.selectedCount);
                    }
                });
            }
        });

        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick must be one of the wheel labels; the reset value of 5 fails this check.
                if (!luckyNumbers.contains(SpinSettings.selectedCount)) {
                    Toast.makeText(SpinActivity.this, "Please Select Lucky Number", Toast.LENGTH_SHORT).show();
                } else if (coins >= 5) {
                    // The 5-coin cost is deducted and saved before the wheel moves, and further
                    // taps are blocked until onRoundSelected.
                    coins = coins - 5;
                    saveCoins(coins);
                    centerImage.setClickable(false);
                    // setRound gets a value from 5 to 9, and the target index runs from 1 to 12,
                    // matching the 1-based index read in onRoundSelected.
                    wheel.setRound(randomInRange(5, 10));
                    int targetIndex = randomInRange(1, 13);
                    WheelViewResorce wheelResource = wheel.wheelResource;
                    // Spin only when the wheel is not already rotating
                    if (!wheelResource.spinning) {
                        wheelResource.selectedIndex = targetIndex;
                        // Rotation is reset to 0, so the end angle below is measured from a fixed
                        // start.
                        wheelResource.setRotation(0.0F);
                        // Duration grows with roundCount, e.g. 7 rounds take 7900 ms. The end
                        // angle adds roundCount full turns plus 270 degrees, subtracts the target
                        // slot's angle and adds half a slice, which is 15 degrees for 12 items.
                        // DecelerateInterpolator slows the wheel towards the end.
                        wheelResource.animate().setInterpolator(new DecelerateInterpolator()).setDuration(wheelResource.roundCount * 1000 + 900L)
                                .setListener(new SpinAnimatorListener(wheelResource))
                                .rotation(wheelResource.roundCount * 360 + 270 - wheelResource.getAngleOfIndexTarget() + 360f / wheelResource.items.size() / 2)
                                .start();
                    }
                } else {
                    Toast.makeText(SpinActivity.this, "You don't have enough coins for spin.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}

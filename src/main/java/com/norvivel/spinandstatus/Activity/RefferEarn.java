/*
 * Shows the user's referral code from saved session preferences and lets them share a referral
 * message through the system share sheet, with a banner ad on screen. The ad is created and loaded
 * in onCreate and destroyed in onDestroy.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.VideoStatus.AdConfig;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class RefferEarn extends AppCompatActivity
{
	private SessionPrefs sessionManager;
	private AdView bannerAd;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reffer_earn);

	// The banner is built in code, then added to banner_container before loadAd is called.
	bannerAd = new AdView(this, AdConfig.facebookBannerAdId, AdSize.BANNER_HEIGHT_50);
    LinearLayout adContainer = findViewById(R.id.banner_container);
    // Add the ad view to your activity layout
    adContainer.addView(bannerAd);
    bannerAd.loadAd();

	
	sessionManager = MyApplication.getInstance().getPrefs();
    referralCodeText = findViewById(R.id.refercodeTxt);
    moreButton = findViewById(R.id.moreImg);
    backButton = findViewById(R.id.backImg);
    // If no code is stored, getString returns null and string concatenation prints the word null
    // after the label.
    referralCodeText.setText("My Referral Code is : \n"+sessionManager.preferences.getString(SessionPrefs.REFERAL, null));
    moreButton.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view)
       {
	    String referralText = sessionManager.preferences.getString(SessionPrefs.REFERALTXT, null);
        // Html.fromHtml turns the stored HTML message into styled text; String.valueOf then keeps
        // only its plain characters for the shared text.
        Spanned spanString = Html.fromHtml(referralText);
        String shareString = String.valueOf(spanString);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareString);
        // createChooser shows the app picker even if the user has set a default app for
        // text/plain.
        startActivity(Intent.createChooser(shareIntent, "Share App Link"));
       }
      });
    backButton.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view)
       {
        onBackPressed();
       }
      });
   }
 
   @Override
   public void onDestroy()
   {
    // Releases the banner built in onCreate; each onCreate builds a new AdView, so each destroy
    // must release one.
    bannerAd.destroy();
    super.onDestroy();
   }

    TextView referralCodeText;
    ImageView moreButton;
    ImageView backButton;
}

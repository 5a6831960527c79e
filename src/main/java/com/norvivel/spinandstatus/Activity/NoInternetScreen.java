/*
 * Shows an offline screen with two buttons: exit closes it, and retry asks ConnectivityManager for
 * an active network and, only if one exists, restarts the app flow at SplashActivity and closes
 * this screen.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norvivel.spinandstatus.R;

public class NoInternetScreen extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_no_internet_screen);
    errorImage = findViewById(R.id.errorinternet);
    exitButton = findViewById(R.id.exitBtn);
    retryButton = findViewById(R.id.retryBtn);
    exitButton.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v)
       {
        // Ends only this activity and starts nothing else.
        finish();
       }
      });
    retryButton.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v)
       {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Any non-null active network counts as online; with none, the tap does nothing and the
        // screen stays.
        if (activeNetwork != null) {
         startActivity(new Intent(NoInternetScreen.this, SplashActivity.class));
         finish();
        }
       }
      });
   }
 
    Button retryButton, exitButton;
    ImageView errorImage;
}

/*
 * Shows one app's icon, name and coin reward, and opens the app's link when the install button is
 * tapped. Nothing is fetched here: every value comes from the "app_link", "app_icon", "app_name"
 * and "app_coin" extras of the launching intent.
 */
package com.norvivel.spinandstatus.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvivel.spinandstatus.R;

public class AppInstallActivity extends AppCompatActivity {

    String appLink,appIcon,appName;
    int appCoin;
    Button installButton;
    ImageView iconImage;
    TextView nameText,coinText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_install);

        appLink=getIntent().getStringExtra("app_link");
        appIcon=getIntent().getStringExtra("app_icon");
        appName=getIntent().getStringExtra("app_name");
        // Without an "app_coin" extra the reward defaults to 0 and is shown as "0 Coins".
        appCoin=getIntent().getIntExtra("app_coin",0);

        installButton=findViewById(R.id.btnInstall);
        iconImage=findViewById(R.id.appIconImg);
        nameText=findViewById(R.id.appNameTxt);
        coinText=findViewById(R.id.appCoinTxt);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // ACTION_VIEW lets the system pick whichever installed handler accepts the link's
               // URI.
               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
            }
        });

        Glide.with(this).load(appIcon).into(iconImage);
        nameText.setText(appName);
        coinText.setText(appCoin+" Coins");
    }
}

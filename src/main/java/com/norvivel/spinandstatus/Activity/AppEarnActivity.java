package com.norvivel.spinandstatus.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.adapter.AppListAdapter;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.MoreAppsResponse;
import com.norvivel.spinandstatus.model.AppItem;

import e.d_2;
import e.l;

import java.util.ArrayList;

public class AppEarnActivity extends AppCompatActivity{

    EarningApi spinApi;
    RecyclerView recycler;
    AppListAdapter adapter;
    ArrayList<AppItem> apps;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_earn);

        spinApi= RetrofitFactory.createRetrofit().a(EarningApi.class);
        recycler=findViewById(R.id.applistRecycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));

        spinApi.getMoreApps().a(new d_2<MoreAppsResponse>() {
            @Override
            public void a(l<MoreAppsResponse> response) {
                if (response.a == null) {
                    a(new IllegalStateException("No answer"));
                    return;
                }
                apps=new ArrayList<>();

                for (int i=0;i<response.a.apps.size();i++){
                    apps.add(new AppItem(response.a.apps.get(i).appPackage,response.a.apps.get(i).appName,response.a.apps.get(i).appIcon,response.a.apps.get(i).appImage,response.a.apps.get(i).appCoin));
                }

                adapter=new AppListAdapter(apps,AppEarnActivity.this);
                recycler.setAdapter(adapter);
            }

            @Override
            public void a(Throwable error) {
                Toast.makeText(AppEarnActivity.this, "Something went wrong...!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

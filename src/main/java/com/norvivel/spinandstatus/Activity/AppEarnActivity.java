/*
 * Shows a two-column grid of apps fetched from the earning API. onCreate creates the
 * Retrofit-backed EarningApi and sets up the grid. It then queues an asynchronous getMoreApps
 * call. Only when the reply arrives does the callback turn each returned entry into an AppItem and
 * attach a new AppListAdapter, so the grid stays empty until then.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

        spinApi= RetrofitFactory.createRetrofit().create(EarningApi.class);
        recycler=findViewById(R.id.applistRecycler);
        // A span count of 2 puts items side by side, so five apps fill rows of 2, 2 and 1.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));

        spinApi.getMoreApps().enqueue(new Callback<MoreAppsResponse>() {
            @Override
            public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response) {
                if (response.body() == null) {
                    // A missing body is routed to onFailure, so a null body and a network error
                    // show the same toast. The return keeps the loop below from reading the null
                    // body.
                    onFailure(call, new IllegalStateException("No answer"));
                    return;
                }
                // The list is rebuilt on every reply, so a later response replaces the grid
                // contents instead of adding to them.
                apps=new ArrayList<>();

                for (int i=0;i<response.body().apps.size();i++){
                    apps.add(new AppItem(response.body().apps.get(i).appPackage,response.body().apps.get(i).appName,response.body().apps.get(i).appIcon,response.body().apps.get(i).appImage,response.body().apps.get(i).appCoin));
                }

                adapter=new AppListAdapter(apps,AppEarnActivity.this);
                recycler.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<MoreAppsResponse> call, Throwable error) {
                Toast.makeText(AppEarnActivity.this, "Something went wrong...!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

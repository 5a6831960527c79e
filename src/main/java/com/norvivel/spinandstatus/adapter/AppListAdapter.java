/*
 * Shows apps in a RecyclerView where a tap either opens an install screen or credits a once-a-day
 * coin reward. Each row's status icon comes from two checks: whether the package is installed, and
 * whether the "earn_checkin" preferences hold an entry keyed by today's date. A reward posts the
 * new total through EarningApi and stores the balance the server returns in SessionPrefs. The
 * check-in is written before the request and removed again if a first-time credit fails.
 */
package com.norvivel.spinandstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvivel.spinandstatus.Activity.AppInstallActivity;
import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.UpdateCoinResponse;
import com.norvivel.spinandstatus.model.AppItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the stored coin count and the user id sent with each credit.
     */
    SessionPrefs coinManager;
    Context context;
    ArrayList<AppItem> apps;
    /**
     * Created from a fresh Retrofit in the constructor and used for every updateCoin request.
     */
    EarningApi payoutApi;

    /**
     * Outcome for the tapped row: 0 not installed, 1 no check-in today, 2 already checked in, 3
     * stored value differs from today. All rows share this field, but onClick sets it before
     * reading it.
     */
    int redeemState;

    public AppListAdapter(ArrayList<AppItem> apps, Context context) {
        this.apps = apps;
        coinManager = MyApplication.getInstance().getPrefs();
        payoutApi = RetrofitFactory.createRetrofit().create(EarningApi.class);
        this.context=context;
    }

    /**
     * Reports presence only: getPackageInfo throws NameNotFoundException for a missing package,
     * and the activity details the flag adds are ignored.
     */
    boolean isPackageInstalled(String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only AppViewHolder instances.
        final AppViewHolder viewHolder=(AppViewHolder)holder;
        // The month/day/year string for the current day serves as both the preference key and the
        // value written, so a check-in lapses when the date changes. The key is not per package,
        // so one redeem marks every installed app in the list as done for that day.
        final String today = android.text.format.DateFormat.format("MM/dd/yyyy", new Date(new Date().getTime())).toString();

        // Icon at bind time: installapp when the package is missing, alreadyin only if today's
        // entry equals today, otherwise redeem.
        if(isPackageInstalled(apps.get(position).packageName)){
            SharedPreferences prefs = context.getSharedPreferences("earn_checkin", Context.MODE_PRIVATE);
            String restoredText = prefs.getString(today, "");
            if ("".equals(restoredText) || !restoredText.equals(today)) {
                viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.redeem));
            }else {
                viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.alreadyin));
            }
        }else {
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.installapp));
        }
        // The row shows iconUrl, while the install screen below receives appIconUrl.
        Glide.with(context).load(apps.get(position).iconUrl).into(viewHolder.appIcon);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is recomputed on every tap rather than read from the icon, so a check-in
                // made on another row since binding is seen here.
                if(isPackageInstalled(apps.get(position).packageName)){
                    SharedPreferences prefs = context.getSharedPreferences("earn_checkin", Context.MODE_PRIVATE);
                    String restoredText = prefs.getString(today, "");
                    if ("".equals(restoredText)) {
                        redeemState=1;
                        viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.redeem));
                    }else {
                        if(restoredText.equals(today)){
                            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.alreadyin));
                            redeemState=2;
                        }else{
                            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.redeem));
                            redeemState=3;
                        }
                    }
                }else {
                    redeemState = 0;
                    viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.installapp));
                }

                // State 0 opens AppInstallActivity with a store details link built from the
                // package name, plus the icon, name and coin reward.
                if (redeemState == 0) {
                    Intent intent = new Intent(context, AppInstallActivity.class);
                    intent.putExtra("app_link","https://play.google.com/store/apps/details?id="+apps.get(position).packageName);
                    intent.putExtra("app_icon", apps.get(position).appIconUrl);
                    intent.putExtra("app_name", apps.get(position).appName);
                    intent.putExtra("app_coin", apps.get(position).coin);
                    context.startActivity(intent);
                }else if(redeemState == 1){
                    // The check-in is saved before the request, so a second tap while the request
                    // is pending resolves to state 2 and cannot post a second credit.
                    SharedPreferences.Editor editor = context.getSharedPreferences("earn_checkin", Context.MODE_PRIVATE).edit();
                    editor.putString(today, today);
                    editor.commit();

                    // The client sends the full new balance, not the increment. With 120 stored
                    // coins and an app worth 30, the request carries "150". The stored count is
                    // then replaced by the server's currentCoin rather than by this sum.
                    int totalCoin = coinManager.getCoins() + apps.get(position).coin;
                    Log.e("alexgetcoin: ", String.valueOf(totalCoin));
                    payoutApi.updateCoin(coinManager.getUserId(null), String.valueOf(totalCoin))
                            .enqueue(new Callback<UpdateCoinResponse>() {
                                @Override
                                public void onResponse(Call<UpdateCoinResponse> call, Response<UpdateCoinResponse> updateCoinResponse) {
                                    // A missing body or a success value other than "1" is routed
                                    // to onFailure, so both cases share the rollback.
                                    if (updateCoinResponse.body() != null && updateCoinResponse.body().success.equals("1")) {
                                        Log.e("alexresponse: ", String.valueOf(updateCoinResponse.body().currentCoin));
                                        Toast.makeText(context, "Coins are update in your wallet ", Toast.LENGTH_SHORT).show();
                                        coinManager.setCoins(updateCoinResponse.body().currentCoin);
                                    } else {
                                        onFailure(call, new IllegalStateException("Coins not updated"));
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpdateCoinResponse> call, Throwable t) {
                                    // No coins were credited, so today's check-in stays open.
                                    context.getSharedPreferences("earn_checkin", Context.MODE_PRIVATE).edit().remove(today).commit();
                                    viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.redeem));
                                    Toast.makeText(context, "Something went wrong...!!!", Toast.LENGTH_SHORT).show();
                                }
                            });
                    // The icon switches to alreadyin at once, before the reply arrives; onFailure
                    // restores redeem if the credit does not go through.
                    viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.alreadyin));
                    redeemState=2;
                }else if(redeemState == 2){
                    Toast.makeText(context,"You have already redeem today coins.", Toast.LENGTH_SHORT).show();
                }else if(redeemState == 3){
                    // Follows the same order as state 1, saving the check-in first, but the credit
                    // is a flat 50 coins instead of the row's coin value.
                    SharedPreferences.Editor editor = context.getSharedPreferences("earn_checkin", Context.MODE_PRIVATE).edit();
                    editor.putString(today, today);
                    editor.commit();
                    redeemState=2;

                    int totalCoin = coinManager.getCoins() + 50;
                    Log.e("alexgetcoin: ", String.valueOf(totalCoin));
                    payoutApi.updateCoin(coinManager.getUserId(null), String.valueOf(totalCoin))
                            .enqueue(new Callback<UpdateCoinResponse>() {
                                @Override
                                public void onResponse(Call<UpdateCoinResponse> call, Response<UpdateCoinResponse> updateCoinResponse) {
                                    if (updateCoinResponse.body().success.equals("1")) {
                                        Log.e("alexresponse: ", String.valueOf(updateCoinResponse.body().currentCoin));
                                        Toast.makeText(context, "Coins are update in your wallet ", Toast.LENGTH_SHORT).show();
                                        coinManager.setCoins(updateCoinResponse.body().currentCoin);
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpdateCoinResponse> call, Throwable t) {

                                }
                            });
                    viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.alreadyin));
                }
            }
        });

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params without attaching, because
        // RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.applist_list_row, parent, false);
        return new AppViewHolder(v);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusImage;
        public ImageView appIcon;

        public AppViewHolder(View view) {
            super(view);
            // statusImage is taken from the view id requiredTxt in applist_list_row.
            statusImage = view.findViewById(R.id.requiredTxt);
            appIcon = view.findViewById(R.id.appIcon);
        }
    }
}

/*
 * Lists coin-to-cash payout options and, on tap, submits a redemption request when the stored
 * balance covers the option's coin cost. The request carries the balance that would remain. Only
 * after the server answers with success "1" is the cost deducted in SessionPrefs and shown in
 * WalletActivity's static currentCoinText, which must already be set up.
 */
package com.norvivel.spinandstatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivel.spinandstatus.Activity.WalletActivity;
import com.norvivel.spinandstatus.MyApplication;
import com.norvivel.spinandstatus.R;
import com.norvivel.spinandstatus.SessionPrefs;
import com.norvivel.spinandstatus.api.EarningApi;
import com.norvivel.spinandstatus.api.RetrofitFactory;
import com.norvivel.spinandstatus.api.model.RequestCoinResponse;
import com.norvivel.spinandstatus.model.PayoutItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class PayoutAdapter extends RecyclerView.Adapter {
    ArrayList<PayoutItem> payouts;
    SessionPrefs coinManager;
    Context context;
    EarningApi payoutApi;

    public PayoutAdapter(final ArrayList<PayoutItem> payouts, final Context context) {
        this.payouts = payouts;
        coinManager = MyApplication.getInstance().getPrefs();
        payoutApi = RetrofitFactory.createRetrofit().create(EarningApi.class);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return payouts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only PayoutViewHolder instances.
        final PayoutViewHolder viewHolder=(PayoutViewHolder)holder;

        viewHolder.coinText.setText("Coin "+payouts.get(position).coin);
        viewHolder.moneyText.setText("₹"+payouts.get(position).amount);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A balance equal to the cost is enough. Below it, no request is sent and a toast
                // shows both numbers.
                if(coinManager.getCoins() >= payouts.get(position).coin) {
                    // The second argument is the remaining balance, not the cost: with 500 coins
                    // and a 300-coin option it sends 200, alongside the option's amount.
                    payoutApi.requestCoin(coinManager.getUserId("null"), coinManager.getCoins() - payouts.get(position).coin, payouts.get(position).amount).enqueue(new Callback<RequestCoinResponse>() {
                        @Override
                        public void onResponse(Call<RequestCoinResponse> call, Response<RequestCoinResponse> response) {
                            if (response.body() != null && response.body().success.equals("1")) {
                                // The deduction re-reads the balance at reply time and subtracts
                                // the cost, so the local count is unchanged when the request fails
                                // or is rejected.
                                coinManager.setCoins(coinManager.getCoins() - payouts.get(position).coin);
                                // Relies on WalletActivity having assigned its static
                                // currentCoinText before this reply arrives.
                                WalletActivity.currentCoinText.setText("" + coinManager.getCoins());
                                Toast.makeText(context, "" + response.body().message, Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, "Something went wrong...!!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<RequestCoinResponse> call, Throwable t) {
                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    Toast.makeText(context, "No Current Coin is : "+coinManager.getCoins()+" Required coin is : "+ payouts.get(position).coin, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public PayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payout_list_row, parent, false);
        return new PayoutViewHolder(v);
    }

    public final class PayoutViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText;
        public TextView coinText;

        public PayoutViewHolder(View view) {
            super(view);
            // coinText reads from the view id requiredTxt and moneyText from moneyTxt, both in
            // payout_list_row.
            coinText = view.findViewById(R.id.requiredTxt);
            moneyText = view.findViewById(R.id.moneyTxt);
        }
    }
}

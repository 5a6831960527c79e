/*
 * Declares the coin-earning backend's HTTP endpoints as a Retrofit interface: a Retrofit instance,
 * such as one from RetrofitFactory.createRetrofit, generates the implementation, and each method
 * returns a Call that the caller must execute or enqueue. Methods marked FormUrlEncoded send their
 * Field arguments as a form-encoded POST body. The two without it post no fields. Every path
 * starts with a slash, so Retrofit resolves it against the host root of the base URL and drops any
 * path the base URL carries.
 */
package com.norvivel.spinandstatus.api;

import com.norvivel.spinandstatus.api.model.CoinListResponse;
import com.norvivel.spinandstatus.api.model.DailyCoinResponse;
import com.norvivel.spinandstatus.api.model.GetCoinResponse;
import com.norvivel.spinandstatus.api.model.LoginResponse;
import com.norvivel.spinandstatus.api.model.MoreAppsResponse;
import com.norvivel.spinandstatus.api.model.RegistrationResponse;
import com.norvivel.spinandstatus.api.model.RequestCoinResponse;
import com.norvivel.spinandstatus.api.model.SuccessResponse;
import com.norvivel.spinandstatus.api.model.UpdateCoinResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Contrats des apps.
 */
public interface EarningApi {

    /**
     * Posts with no form fields and gets back the list of payout options.
     */
    @POST("/earning_coin/payout.php")
    retrofit2.Call<CoinListResponse> getPayoutOptions();

    @FormUrlEncoded
    @POST("/earning_coin/daily.php")
    retrofit2.Call<DailyCoinResponse> getDailyReward(@Field("id") String id);

    @FormUrlEncoded
    @POST("/earning_coin/request_coin.php")
    retrofit2.Call<RequestCoinResponse> requestCoin(@Field("id") String id,
                                           @Field("coin") int coin,
                                           @Field("price") int price);

    @FormUrlEncoded
    @POST("/earning_coin/login_api.php")
    retrofit2.Call<LoginResponse> login(@Field("mobile_number") String number,
                               @Field("password") String password);

    @FormUrlEncoded
    @POST("/earning_coin/earning_registration.php")
    retrofit2.Call<RegistrationResponse> register(@Field("user_name") String name,
                                         @Field("mobile_number") String number,
                                         @Field("password") String password,
                                         @Field("referral_code") String referrer);

    @POST("/earning_coin/moreapps_image/sky_jason.php")
    retrofit2.Call<MoreAppsResponse> getMoreApps();

    @FormUrlEncoded
    @POST("/earning_coin/get_coin.php")
    retrofit2.Call<GetCoinResponse> getCoin(@Field("id") String id);

    @FormUrlEncoded
    @POST("/earning_coin/update_coin.php")
    retrofit2.Call<UpdateCoinResponse> updateCoin(@Field("id") String id, @Field("current_coin") String amount);

    @FormUrlEncoded
    @POST("/earning_coin/forgotpassword.php")
    retrofit2.Call<SuccessResponse> forgotPassword(@Field("mobile_number") String number);

    @FormUrlEncoded
    @POST("/earning_coin/newpassword.php")
    retrofit2.Call<SuccessResponse> resetPassword(@Field("new_password") String password,
                                         @Field("mobile_number") String number);
}

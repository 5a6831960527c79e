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

    @POST("/earning_coin/payout.php")
    e.b_2<CoinListResponse> getPayoutOptions();

    @FormUrlEncoded
    @POST("/earning_coin/daily.php")
    e.b_2<DailyCoinResponse> getDailyReward(@Field("id") String id);

    @FormUrlEncoded
    @POST("/earning_coin/request_coin.php")
    e.b_2<RequestCoinResponse> requestCoin(@Field("id") String id,
                                           @Field("coin") int coin,
                                           @Field("price") int price);

    @FormUrlEncoded
    @POST("/earning_coin/login_api.php")
    e.b_2<LoginResponse> login(@Field("mobile_number") String number,
                               @Field("password") String password);

    @FormUrlEncoded
    @POST("/earning_coin/earning_registration.php")
    e.b_2<RegistrationResponse> register(@Field("user_name") String name,
                                         @Field("mobile_number") String number,
                                         @Field("password") String password,
                                         @Field("referral_code") String referrer);

    @POST("/earning_coin/moreapps_image/sky_jason.php")
    e.b_2<MoreAppsResponse> getMoreApps();

    @FormUrlEncoded
    @POST("/earning_coin/get_coin.php")
    e.b_2<GetCoinResponse> getCoin(@Field("id") String id);

    @FormUrlEncoded
    @POST("/earning_coin/update_coin.php")
    e.b_2<UpdateCoinResponse> updateCoin(@Field("id") String id, @Field("current_coin") String amount);

    @FormUrlEncoded
    @POST("/earning_coin/forgotpassword.php")
    e.b_2<SuccessResponse> forgotPassword(@Field("mobile_number") String number);

    @FormUrlEncoded
    @POST("/earning_coin/newpassword.php")
    e.b_2<SuccessResponse> resetPassword(@Field("new_password") String password,
                                         @Field("mobile_number") String number);
}

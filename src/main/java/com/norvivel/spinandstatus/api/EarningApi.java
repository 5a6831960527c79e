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

import e.b.c_2;
import e.b.n;

/**
 * Contrats des apps.
 */
public interface EarningApi {

    @n(a = "/earning_coin/payout.php")
    e.b_2<CoinListResponse> getPayoutOptions();

    @e.b.e_2
    @n(a = "/earning_coin/daily.php")
    e.b_2<DailyCoinResponse> getDailyReward(@c_2(a = "id") String id);

    @e.b.e_2
    @n(a = "/earning_coin/request_coin.php")
    e.b_2<RequestCoinResponse> requestCoin(@c_2(a = "id") String id,
                                           @c_2(a = "coin") int coin,
                                           @c_2(a = "price") int price);

    @e.b.e_2
    @n(a = "/earning_coin/login_api.php")
    e.b_2<LoginResponse> login(@c_2(a = "mobile_number") String number,
                               @c_2(a = "password") String password);

    @e.b.e_2
    @n(a = "/earning_coin/earning_registration.php")
    e.b_2<RegistrationResponse> register(@c_2(a = "user_name") String name,
                                         @c_2(a = "mobile_number") String number,
                                         @c_2(a = "password") String password,
                                         @c_2(a = "referral_code") String referrer);

    @n(a = "/earning_coin/moreapps_image/sky_jason.php")
    e.b_2<MoreAppsResponse> getMoreApps();

    @e.b.e_2
    @n(a = "/earning_coin/get_coin.php")
    e.b_2<GetCoinResponse> getCoin(@c_2(a = "id") String id);

    @e.b.e_2
    @n(a = "/earning_coin/update_coin.php")
    e.b_2<UpdateCoinResponse> updateCoin(@c_2(a = "id") String id, @c_2(a = "current_coin") String amount);

    @e.b.e_2
    @n(a = "/earning_coin/forgotpassword.php")
    e.b_2<SuccessResponse> forgotPassword(@c_2(a = "mobile_number") String number);

    @e.b.e_2
    @n(a = "/earning_coin/newpassword.php")
    e.b_2<SuccessResponse> resetPassword(@c_2(a = "new_password") String password,
                                         @c_2(a = "mobile_number") String number);
}

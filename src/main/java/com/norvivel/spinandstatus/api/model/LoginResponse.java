/*
 * Maps the login reply to a success flag, two separate message fields read from the message and
 * msg keys, and a data array whose entries carry a user id, coin balance and referral code.
 */
package com.norvivel.spinandstatus.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class LoginResponse {

    @SerializedName("success")
    public String success;
    @SerializedName("message")
    public String message;
    @SerializedName("msg")
    public String statusMsg;
    /**
     * Null when the reply has no data key, since Gson leaves absent fields at their default.
     */
    @SerializedName("data")
    public ArrayList<UserData> data;

    public final class UserData {

        @SerializedName("user_id")
        public String userId;

        @SerializedName("current_coin")
        public int currentCoin;

        @SerializedName("referral_code")
        public String referralCode;
    }
}

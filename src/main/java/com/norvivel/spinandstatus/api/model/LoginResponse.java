package com.norvivel.spinandstatus.api.model;

import java.util.ArrayList;

public final class LoginResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;
    @com.google.a.a.c_2(a = "message")
    public String message;
    @com.google.a.a.c_2(a = "msg")
    public String statusMsg;
    @com.google.a.a.c_2(a = "data")
    public ArrayList<UserData> data;

    public final class UserData {

        @com.google.a.a.c_2(a = "user_id")
        public String userId;

        @com.google.a.a.c_2(a = "current_coin")
        public int currentCoin;

        @com.google.a.a.c_2(a = "referral_code")
        public String referralCode;
    }
}

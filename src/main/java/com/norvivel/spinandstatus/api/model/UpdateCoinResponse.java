package com.norvivel.spinandstatus.api.model;

public final class UpdateCoinResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;
    @com.google.a.a.c_2(a = "current_coin")
    public int currentCoin;
}

package com.norvivel.spinandstatus.api.model;

public final class DailyCoinResponse {
    @com.google.a.a.c_2(a = "current_coin")
    public String currentCoin;
    @com.google.a.a.c_2(a = "message")
    public String message;
}

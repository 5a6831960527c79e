package com.norvivel.spinandstatus.api.model;

public final class RequestCoinResponse {

    @com.google.a.a.c_2(a = "success")
    public String success;
    @com.google.a.a.c_2(a = "message")
    public String message;
}

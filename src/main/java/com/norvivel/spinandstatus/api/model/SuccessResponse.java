package com.norvivel.spinandstatus.api.model;

public final class SuccessResponse {

    @com.google.a.a.c_2(a = "success")
    public int success;
}

package com.norvivel.spinandstatus.VideoStatus.api.model;

public final class ViewResponse {

    @com.google.a.a.c_2(a = "sucess")
    public String status;
    @com.google.a.a.c_2(a = "view")
    public int views;
}

package com.norvivel.spinandstatus.VideoStatus.api;

import com.google.a.f;

import e.m;

public final class ApiClient {

    public static String baseUrl;
    private static m retrofit;

    public static m getClient() {

        if (retrofit == null) {
            retrofit = new m.a_2()
                    .a(baseUrl)
                    .a(e.a.a.a_2.a(new f()))
                    .a();
        }
        return retrofit;
    }
}

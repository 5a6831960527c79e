package com.norvivel.spinandstatus.api;

import c.e_2;
import c.w;

import com.google.a.f;
import com.google.a.g;
import com.google.a.v;
import com.google.a.x;

import e.m;
import e.o;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Helper for Retrofit instantiation.
 */
public final class RetrofitFactory {

    static w httpClient;

    public static String baseUrl;

    static {
        httpClient = new w();
    }

    public static m createRetrofit() {

        g builder = new g();

        builder.p = true;

        List<x> typeAdapterFactories = new ArrayList<>();

        // Add Type Adapters set by the user
        typeAdapterFactories.addAll(builder.e);

        Collections.reverse(typeAdapterFactories);

        // Add the builder's remaining factories
        typeAdapterFactories.addAll(builder.f);

        // Type Adapters for date deserialization
        if (builder.h == null || "".equals(builder.h.trim())) {
            if (builder.i != 2 && builder.j != 2) {
                com.google.a.a_2 dateAdapter = new com.google.a.a_2(builder.i, builder.j);
                typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(Date.class), dateAdapter));
                typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(Timestamp.class), dateAdapter));
                typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(java.sql.Date.class), dateAdapter));
            }
        } else {
            // Add the Type Adapter for the date format pattern
            com.google.a.a_2 dateAdapter = new com.google.a.a_2(builder.h);
            typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(Date.class), dateAdapter));
            typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(Timestamp.class), dateAdapter));
            typeAdapterFactories.add(v.a(com.google.a.c.a_2.a(java.sql.Date.class), dateAdapter));
        }

        f gson = new f(builder.a, builder.c, builder.d, builder.g, builder.k, builder.o, builder.m, builder.n, builder.p, builder.l, builder.b, typeAdapterFactories);

        m.a_2 retrofitBuilder = new m.a_2().a(baseUrl);
        // use the shared HTTP client as call factory
        retrofitBuilder.a = o.a((e_2.a_2) o.a(httpClient, "client == null"), "factory == null");
        return retrofitBuilder
                .a(e.a.a.a_2.a(gson))
                .a();
    }
}

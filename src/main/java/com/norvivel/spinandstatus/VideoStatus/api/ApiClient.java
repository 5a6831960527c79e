/*
 * Lazily builds and caches one Retrofit instance with a Gson converter on the first getClient
 * call. baseUrl must be set before that call, because the cached instance ignores later changes to
 * it.
 */
package com.norvivel.spinandstatus.VideoStatus.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    public static String baseUrl;
    private static Retrofit retrofit;

    public static Retrofit getClient() {

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }
}

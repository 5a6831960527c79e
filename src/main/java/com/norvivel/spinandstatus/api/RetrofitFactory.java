/*
 * Builds Retrofit instances that all share one OkHttpClient, created once in the static
 * initializer, and that parse JSON with a lenient Gson.
 */
package com.norvivel.spinandstatus.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helper for Retrofit instantiation.
 */
public final class RetrofitFactory {

    static OkHttpClient httpClient;

    /**
     * Must be set before createRetrofit is called, because Retrofit.Builder.baseUrl rejects a null
     * or malformed URL by throwing.
     */
    public static String baseUrl;

    static {
        httpClient = new OkHttpClient();
    }

    public static Retrofit createRetrofit() {

        GsonBuilder builder = new GsonBuilder();

        // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names, instead of
        // failing the call.
        builder.setLenient();

        Gson gson = builder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);
        // use the shared HTTP client as call factory
        retrofitBuilder.client(httpClient);
        return retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}

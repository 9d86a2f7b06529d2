/*
 * Creates one Retrofit per base URL that parses JSON answers with Gson and returns RxJava
 * Observables; all instances share one OkHttpClient.
 */
package com.ce.runner.a_base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for one centre's base URL, answering with RxJava Observables of parsed JSON.
 */
public class RetrofitUtils {
    /**
     * Shared by every Retrofit built here, so its connection pool is reused across centres. A
     * connect or read taking over 15 seconds fails the request, which reaches the subscriber's
     * onError.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Builds a new Retrofit on each call; Retrofit's builder throws if the base URL does not end
     * in "/".
     */
    public static Retrofit newInstance(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}

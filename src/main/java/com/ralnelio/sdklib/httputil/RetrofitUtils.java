/*
 * Builds one HttpService on first use and hands the same instance to every later caller. It uses
 * an OkHttp client with the Constans.DEFAULT_TIME timeout, in seconds, for connect, read and
 * write, plus a LogInterceptor, and wraps it in Retrofit with Gson parsing.
 */
package com.ralnelio.sdklib.httputil;

import com.ralnelio.sdklib.iservice.HttpService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例, 地址为 Constans.BaseUrl
 */
public class RetrofitUtils {

    private static HttpService mApiUrl;

    /**
     * The method is synchronized so that two threads arriving first cannot each build their own
     * client.
     */
    public static synchronized HttpService getApiUrl() {
        if (mApiUrl == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constans.DEFAULT_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constans.DEFAULT_TIME, TimeUnit.SECONDS)
                    .writeTimeout(Constans.DEFAULT_TIME, TimeUnit.SECONDS)
                    .addInterceptor(new LogInterceptor())
                    .build();
            mApiUrl = new Retrofit.Builder()
                    .baseUrl(Constans.BaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
        }
        return mApiUrl;
    }
}

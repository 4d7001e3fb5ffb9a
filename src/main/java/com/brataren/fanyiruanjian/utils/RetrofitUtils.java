package com.brataren.fanyiruanjian.utils;

import android.util.Log;

import com.brataren.fanyiruanjian.api.Api;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend (getInstance) and for Baidu's AI server (getInstance2), built on the
 * base URL that Api holds at the time of the call. With log, each call's address and status are
 * logged.
 */
public class RetrofitUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Retrofit retrofit;

    private RetrofitUtils(String baseUrl, boolean log) {
        OkHttpClient client = !log ? CLIENT : CLIENT.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            Log.d("RetrofitUtils", chain.request().url() + " -> " + response.code());
            return response;
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitUtils getInstance(boolean log) {
        return new RetrofitUtils(Api.BASE_URL, log);
    }

    public static RetrofitUtils getInstance2(boolean log) {
        return new RetrofitUtils(Api.BAIDU_URL, log);
    }

    public <T> T netCreate(Class<T> service) {
        return retrofit.create(service);
    }

    /** A JSON request body of the given object's fields. */
    public static RequestBody toBody(Object params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}

package com.solravio.taigongexpert.network;

import com.solravio.taigongexpert.network.converter.ConverterConfig;
import com.solravio.taigongexpert.network.converter.factory.ResponseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.a.a.a;

/**
 * 网络请求客户端
 */
public class RetrofitClient {
    private static Retrofit.Builder retrofitBuilder;

    private static String BASE_URL = "http://auth.example:8022/";

    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .a(10000L, TimeUnit.MILLISECONDS)
            .a(new LoggingAuthInterceptor().setLevel(LoggingAuthInterceptor.Level.BODY));

    public static TaigongExpertApi getService() {
        if (retrofitBuilder == null) {
            throw new NullPointerException("mRetrofitBuilder can not be null");
        }

        return retrofitBuilder.a()
                .create(TaigongExpertApi.class);
    }

    public static void init(String baseApi) {
        synchronized (RetrofitClient.class) {
            BASE_URL = baseApi;

            retrofitBuilder = new Retrofit.Builder()
                    .a(new ResponseConverterFactory(a.a(), ConverterConfig.create()))
                    .a(retrofit2.adapter.rxjava2.g.a())
                    .baseUrl(BASE_URL)
                    .a(clientBuilder.a());
        }
    }
}

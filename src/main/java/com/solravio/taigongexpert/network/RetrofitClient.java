/*
 * Builds proxies for the TaigongExpertApi interface. init must run first, since getService throws
 * until a builder exists. Responses are converted through ResponseConverterFactory wrapping Gson,
 * and calls return RxJava 2 types.
 */
package com.solravio.taigongexpert.network;

import com.solravio.taigongexpert.network.converter.ConverterConfig;
import com.solravio.taigongexpert.network.converter.factory.ResponseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 */
public class RetrofitClient {
    private static Retrofit.Builder retrofitBuilder;

    private static String BASE_URL = "http://auth.example:8022/";

    /**
     * One builder is shared by every init. It sets only the connect timeout (10000 ms) and logs at
     * BODY level, which also enables the body-based 401 check.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .addInterceptor(new LoggingAuthInterceptor().setLevel(LoggingAuthInterceptor.Level.BODY));

    public static TaigongExpertApi getService() {
        if (retrofitBuilder == null) {
            throw new NullPointerException("mRetrofitBuilder can not be null");
        }

        // Each call builds a new Retrofit and a new service proxy from the current builder.
        return retrofitBuilder.build()
                .create(TaigongExpertApi.class);
    }

    public static void init(String baseApi) {
        // The lock makes each replacement of the base URL and builder happen as one step.
        synchronized (RetrofitClient.class) {
            BASE_URL = baseApi;

            retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(new ResponseConverterFactory(GsonConverterFactory.create(), ConverterConfig.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .client(clientBuilder.build());
        }
    }
}

/*
 * Sends POST requests over one shared OkHttpClient with 10-second timeouts. Each method runs the
 * blocking call on RxJava's io scheduler and reports to an HttpCallback on the Android main
 * thread. getInstance rebuilds the static headers map on every call, reading the bearer token from
 * the "bai_ke_token" preference. Callers therefore get the current token only by going through
 * getInstance before each request. post and postJson pass the raw body string on, and postAndParse
 * turns it into an object with GsonHelper.
 */
package com.solravio.taigongexpert.network;

import android.util.Log;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络访问的管理者
 */
public class NetHttp {
    static public NetHttp instance;
    /**
     * The whole map is replaced rather than edited, and volatile publishes the new map to the io
     * threads that read it.
     */
    static public volatile Map<String, String> headers;

    static public NetHttp getInstance() {
        if (instance == null) {
            instance = new NetHttp();
            // The client is created only alongside the first instance, so the public static field
            // stays null until getInstance has run once.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .build();//默认 10秒超时
        }
        Map<String, String> newHeaders = new HashMap<>();
        // The token is re-read on every getInstance call. With no stored token the header becomes
        // "Bearer " followed by an empty default.
        newHeaders.put("Authorization", "Bearer " + SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        newHeaders.put("Accept", "application/json, text/javascript, */*; q=0.01");
        headers = newHeaders;
        return instance;
    }

    static public OkHttpClient client;

    // POST返回数据不解析
    public void postJson(final String url, final String json, final HttpCallback callback) {
        // A one-element array emits the url once. map then runs the blocking call on an io thread.
        Observable.fromArray(new String[]{url}).subscribeOn(Schedulers.io()).map(new Function<String, Object>() {
            @Override
            public String apply(String url) throws Exception {
                String data = null;
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    Request request = new Request.Builder().url(url).header("Authorization", headers.get("Authorization"))
                                                 .header("Accept", headers.get("Accept"))
                                                 .post(requestBody).build();
                    Response response = client.newCall(request).execute();
                    // The body is read as a string whatever the HTTP status, so error pages reach
                    // onSuccess as data.
                    data = response.body().string();//正常为json串
                    Log.e("Mytext", "-->" + data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return data;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object data) {//把数据传出去
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure is reduced to the same fixed message. The Throwable itself
                        // is dropped.
                        callback.onFailure("网络异常");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // POST返回数据不解析
    public void post(final String url, final Map<String, String> params, final HttpCallback callback) {
        // Same flow as postJson, but the body is form-encoded from params instead of sent as raw
        // JSON.
        Observable.fromArray(new String[]{url})
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {//参数和返回类型
                    @Override
                    public String apply(String url) throws Exception {//执行操作
                        String data = null;
                        try {
                            FormBody.Builder formBody = new FormBody.Builder();
                            // Each map entry becomes one form field. A null params map throws
                            // inside apply and reaches onError.
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                //参数
                                formBody.add(entry.getKey(), entry.getValue());
                            }
                            Request request = new Request.Builder().url(url).header("Authorization", headers.get("Authorization"))
                                                         .header("Accept", headers.get("Accept"))
                                                         .post(formBody.build()).build();
                            Response response = client.newCall(request).execute();
                            data = response.body().string();//正常为json串
                            Log.e("MNetHttp", "-->" + data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果在主线程回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String data) {//把数据传出去
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The callback gets only the fixed text, so the caller cannot tell a
                        // timeout from a parse or I/O failure.
                        callback.onFailure("网络异常");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // POST返回数据解析返回
    public void postAndParse(final String url, final Map<String, String> params, final Class<?> clazz, final HttpCallback callback) {
        // Same form request as post, but the body is parsed into clazz on the io thread, so the
        // main thread receives the typed object.
        Observable.fromArray(new String[]{url}).subscribeOn(Schedulers.io()).map(new Function<String, Object>() {
            @Override
            public Object apply(String url) throws Exception {//执行操作
                Object object = null;
                try {
                    FormBody.Builder formBody = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        //参数
                        formBody.add(entry.getKey(), entry.getValue());
                    }
                    Request request = new Request.Builder().url(url).header("Authorization", headers.get("Authorization"))
                            .header("Accept", headers.get("Accept"))
                            .post(formBody.build()).build();

                    Response response = client.newCall(request).execute();
                    String data = response.body().string();//正常为json串
                    Log.e("Mytext", "-->" + data);
                    //使用gson解析
                    object = GsonHelper.getInstance().fromJson2(data, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return object;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())//结果在主线程回调
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Object data) {//把数据传出去
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("网络异常");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

}

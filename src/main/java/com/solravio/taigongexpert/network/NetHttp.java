package com.solravio.taigongexpert.network;

import android.util.Log;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.utils.GsonHelper;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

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
    static public Map<String, String> headers;

    static public NetHttp getInstance() {
        if (instance == null) {
            instance = new NetHttp();
            client = new OkHttpClient.Builder()
                    .a(10L, TimeUnit.SECONDS)
                    .b(10L, TimeUnit.SECONDS)
                    .c(10L, TimeUnit.SECONDS)
                    .a();//默认 10秒超时
        }
        headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return instance;
    }

    static public OkHttpClient client;

    // POST返回数据不解析
    public void postJson(final String url, final String json, final HttpCallback callback) {
        Observable.a(new String[]{url}).b(io.reactivex.d.a.a()).b(new Function<String, Object>() {
            @Override
            public String apply(String url) throws Exception {
                String data = null;
                try {
                    RequestBody requestBody = RequestBody.create(MediaType.a("application/json; charset=utf-8"), json);
                    Request request = new Request.Builder().a(url).a("Authorization", headers.get("Authorization"))
                                                 .a("Accept", headers.get("Accept"))
                                                 .a(requestBody).a();
                    Response response = client.newCall(request).a();
                    data = response.g().f();//正常为json串
                    Log.e("Mytext", "-->" + data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return data;
            }
        })
                .a(io.reactivex.android.b.a.a())
                .a(new Observer<Object>() {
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

    // POST返回数据不解析
    public void post(final String url, final Map<String, String> params, final HttpCallback callback) {
        Observable.a(new String[]{url})
                .b(io.reactivex.d.a.a())
                .b(new Function<String, String>() {//参数和返回类型
                    @Override
                    public String apply(String url) throws Exception {//执行操作
                        String data = null;
                        try {
                            FormBody.Builder formBody = new FormBody.Builder();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                //参数
                                formBody.a(entry.getKey(), entry.getValue());
                            }
                            Request request = new Request.Builder().a(url).a("Authorization", headers.get("Authorization"))
                                                         .a("Accept", headers.get("Accept"))
                                                         .a(formBody.a()).a();
                            Response response = client.newCall(request).a();
                            data = response.g().f();//正常为json串
                            Log.e("MNetHttp", "-->" + data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                })
                .a(io.reactivex.android.b.a.a())//结果在主线程回调
                .a(new Observer<String>() {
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
                        callback.onFailure("网络异常");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    // POST返回数据解析返回
    public void postAndParse(final String url, final Map<String, String> params, final Class<?> clazz, final HttpCallback callback) {
        Observable.a(new String[]{url}).b(io.reactivex.d.a.a()).b(new Function<String, Object>() {
            @Override
            public Object apply(String url) throws Exception {//执行操作
                Object object = null;
                try {
                    FormBody.Builder formBody = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        //参数
                        formBody.a(entry.getKey(), entry.getValue());
                    }
                    Request request = new Request.Builder().a(url).a("Authorization", headers.get("Authorization"))
                            .a("Accept", headers.get("Accept"))
                            .a(formBody.a()).a();

                    Response response = client.newCall(request).a();
                    String data = response.g().f();//正常为json串
                    Log.e("Mytext", "-->" + data);
                    //使用gson解析
                    object = GsonHelper.getInstance().fromJson2(data, clazz);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return object;
            }
        })
                .a(io.reactivex.android.b.a.a())//结果在主线程回调
                .a(new Observer<Object>() {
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

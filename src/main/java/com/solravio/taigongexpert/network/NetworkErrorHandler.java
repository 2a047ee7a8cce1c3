/*
 * Turns a Throwable and the device's connectivity state into one of a few fixed user messages and
 * shows it as a toast. The deprecated constructor only shows the toast, while getErrorMessage
 * shows it and also returns the text. Connectivity is checked first, so being offline outranks the
 * exception type.
 */
package com.solravio.taigongexpert.network;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.solravio.taigongexpert.utils.NetworkUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络错误处理工具
 */

public class NetworkErrorHandler {

    @Deprecated
    public NetworkErrorHandler(Throwable e, Context context) {
        // A null exception or context shows nothing.
        if (e == null) {
            return;
        }
        if (context == null) {
            return;
        }
        e.printStackTrace();
        if (!NetworkUtils.isNetworkConnected(context)) {
            showToast("您目前没有网络，请连接好网络");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            showToast("啊哦，服务器开小差去了，马上就好");
        } else if (e instanceof SocketTimeoutException) {
            showToast("服务器连接超时，请稍后重试");
        } else if (e instanceof JsonParseException) {
            showToast("啊哦，服务器跑丢了，马上就好");
        } else if (e instanceof NoRouteToHostException || e instanceof SocketException || e instanceof InterruptedIOException) {
            showToast("啊哦，服务器开小差去了，马上就好");
        } else {
            showToast("啊哦，反应有点慢，请稍等");
        }
    }

    /**
     * 显示吐司
     */
    private static void showToast(String error) {
        ToastUtils.showText(error);
    }

    public static String getErrorMessage(Throwable e, Context context) {
        // This default is returned, without a toast, when either argument is null.
        String errorHint = "服务器发生未知错误，请稍后重试";
        if (e == null) {
            return errorHint;
        }
        if (context == null) {
            return errorHint;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            errorHint = "您目前没有网络，请连接好网络";
            showToast(errorHint);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            errorHint = "啊哦，服务器开小差去了，马上就好";
            showToast(errorHint);
        } else if (e instanceof SocketTimeoutException) {
            errorHint = "服务器连接超时，请稍后重试";
            showToast(errorHint);
        } else if (e instanceof JsonParseException) {
            errorHint = "啊哦，服务器跑丢了，马上就好";
            showToast(errorHint);
        } else if (e instanceof NoRouteToHostException || e instanceof SocketException || e instanceof InterruptedIOException) {
            errorHint = "啊哦，服务器开小差去了，马上就好";
            showToast(errorHint);
        } else {
            errorHint = "啊哦，反应有点慢，请稍等";
            showToast(errorHint);
        }
        // The stack trace is printed only on the non-null path, after the toast.
        e.printStackTrace();
        return errorHint;
    }
}

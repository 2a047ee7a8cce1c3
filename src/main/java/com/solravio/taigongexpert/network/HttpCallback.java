package com.solravio.taigongexpert.network;

/**
 * The interface of Netwoking callback
 */
public interface HttpCallback {

    /**
     * 成功回调
     */
    void onSuccess(Object data);

    /**
     * 失败回调
     */
    void onFailure(String msg);
}

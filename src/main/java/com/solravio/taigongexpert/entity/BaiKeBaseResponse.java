package com.solravio.taigongexpert.entity;

/**
 * Common reply of the BaiKe endpoints: a numeric state (1 means success; callers also check
 * other codes such as 0, 2, 3, 4 and 600), a message to show, and the payload in data. Used raw
 * where the payload is not read.
 */
public class BaiKeBaseResponse<T> {
    private int state;
    private String message;
    private T data;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

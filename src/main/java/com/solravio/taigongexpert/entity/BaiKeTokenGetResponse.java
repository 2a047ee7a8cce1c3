package com.solravio.taigongexpert.entity;

/**
 * Core reply carrying the BaiKe token in Result; State 1 is success.
 */
public class BaiKeTokenGetResponse {
    private String Result;
    private int State;

    public String getResult() {
        return Result;
    }

    public int getState() {
        return State;
    }
}

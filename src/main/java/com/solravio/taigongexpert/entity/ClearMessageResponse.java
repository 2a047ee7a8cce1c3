package com.solravio.taigongexpert.entity;

/**
 * Core reply to clearing the messages; State "OK" is success.
 */
public class ClearMessageResponse {
    private String State;

    public String getState() {
        return State;
    }
}

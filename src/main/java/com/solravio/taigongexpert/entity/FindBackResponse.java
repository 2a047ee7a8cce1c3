package com.solravio.taigongexpert.entity;

/**
 * Core reply to resetting the password; Status "OK" is success and Msg is shown either way.
 */
public class FindBackResponse {
    private String Status;
    private String Msg;

    public String getStatus() {
        return Status;
    }

    public String getMsg() {
        return Msg;
    }
}

package com.solravio.taigongexpert.entity;

/**
 * Core register reply: Result is "OK" on success, otherwise the error text; State is "ERROR" on
 * failure.
 */
public class RegisterResponse {
    private String Result;
    private String State;

    public String getResult() {
        return Result;
    }

    public String getState() {
        return State;
    }
}

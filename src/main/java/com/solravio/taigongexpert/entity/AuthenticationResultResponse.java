package com.solravio.taigongexpert.entity;

/**
 * Core reply with the identity check result text; State 1 means Result is valid.
 */
public class AuthenticationResultResponse {
    private String Result;
    private int State;

    public String getResult() {
        return Result;
    }

    public int getState() {
        return State;
    }
}

package com.solravio.taigongexpert.entity;

/**
 * Core reply to submitting identity information; State 0 is a failure described by Err.
 */
public class AuthenticationResponse {
    private String Err;
    private int State;

    public String getErr() {
        return Err;
    }

    public int getState() {
        return State;
    }
}

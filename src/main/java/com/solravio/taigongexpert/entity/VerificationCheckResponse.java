package com.solravio.taigongexpert.entity;

/**
 * Core verification code check: State is "Fail" when the code is wrong, with the reason in Err.
 */
public class VerificationCheckResponse {
    private String Err;
    private String State;

    public String getErr() {
        return Err;
    }

    public String getState() {
        return State;
    }
}

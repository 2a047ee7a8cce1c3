/*
 * Holds two text fields, Result and State, each null until set.
 */
package com.solravio.taigongexpert.entity;

public class SmsVerificationResponse  {

    private String Result;
    private String State;

    public String getResult() {
        return Result;
    }

    public String getState() {
        return State;
    }

    public void setResult(String result) {
        // The field Result differs in case from the parameter result, so the assignment needs no
        // this.
        Result = result;
    }

    public void setState(String state) {
        State = state;
    }
}

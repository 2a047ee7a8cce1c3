/*
 * Carries a string Result and a string State with plain accessors; both read null until set, and
 * State is text, not an int.
 */
package com.solravio.taigongexpert.entity;

public class PayPwdSmsResponse {

    private String Result;
    private String State;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}

/*
 * Carries a string Result and a string State with plain accessors and no logic; both read null
 * until set.
 */
package com.solravio.taigongexpert.entity;

public class ModifyPhoneOfCommitResponse{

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

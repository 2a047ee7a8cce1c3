/*
 * Holds a flat reply with the same four fields and types as DVAuthenticationInfoResponse: Err,
 * Msg, a String Result and an int State, each stored exactly as set.
 */
package com.solravio.taigongexpert.entity;

public class DVAuthenticationResponse
{

    private String Err;
    private String Msg;
    private String Result;
    /**
     * An unset State reads 0, which cannot be told apart from an explicit 0.
     */
    private int State;

    public String getErr() {
        return Err;
    }

    public String getMsg() {
        return Msg;
    }

    public String getResult() {
        return Result;
    }

    public int getState() {
        return State;
    }

    public void setErr(String Err) {
        this.Err = Err;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public void setState(int State) {
        this.State = State;
    }
}

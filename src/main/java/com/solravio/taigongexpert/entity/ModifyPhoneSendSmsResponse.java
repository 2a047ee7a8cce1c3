/*
 * Carries Err, Msg and Result strings plus an int State, each with a plain getter and setter and
 * no logic or validation.
 */
package com.solravio.taigongexpert.entity;

public class ModifyPhoneSendSmsResponse{

    private String Err;
    private String Msg;
    private String Result;
    /**
     * State is a primitive int, so it reads 0 when never set, while the three strings read null.
     */
    private int State;

    public String getErr() {
        return Err;
    }

    public void setErr(String Err) {
        this.Err = Err;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

}

/*
 * Has the same shape as the phone-change SMS response: Err, Msg and Result strings and an int
 * State, with plain accessors and no checks.
 */
package com.solravio.taigongexpert.entity;

public class ModifyPwdResponse{

    private String Err;
    private String Msg;
    private String Result;
    /**
     * An unset State reads 0 rather than null because the field is primitive.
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

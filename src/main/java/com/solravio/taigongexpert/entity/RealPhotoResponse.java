/*
 * Standalone holder, not a BaiKeBaseResponse, for a result string, a message and an integer state.
 * Its fields are capitalized, while the accessors use the usual getResult, getMsg and getState
 * names.
 */
package com.solravio.taigongexpert.entity;

public class RealPhotoResponse {

    private String Result;
    private String Msg;
    private int State;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }
}

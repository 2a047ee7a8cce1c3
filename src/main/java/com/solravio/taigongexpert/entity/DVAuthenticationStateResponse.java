/*
 * Holds a reply with Err, Msg and an int State around a structured Result. Unlike the two flat
 * authentication replies, whose Result is a String, this one nests a ResultBean holding an ID and
 * an int WorkflowState. Nothing here interprets State or WorkflowState.
 */
package com.solravio.taigongexpert.entity;

public class DVAuthenticationStateResponse {

    private String Err;
    private String Msg;
    /**
     * Null until setResult runs, so callers must check it before reading the ID or workflow state.
     */
    private ResultBean Result;
    private int State;

    public String getErr() {
        return Err;
    }

    public String getMsg() {
        return Msg;
    }

    public ResultBean getResult() {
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

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public void setState(int State) {
        this.State = State;
    }

    /**
     * WorkflowState is a primitive int that reads 0 when unset; no range or meaning is enforced
     * here.
     */
    public static class ResultBean {
        private String ID;
        private int WorkflowState;

        public String getID() {
            return ID;
        }

        public int getWorkflowState() {
            return WorkflowState;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setWorkflowState(int WorkflowState) {
            this.WorkflowState = WorkflowState;
        }
    }
}

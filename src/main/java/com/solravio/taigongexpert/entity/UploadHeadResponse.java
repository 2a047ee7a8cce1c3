/*
 * Holds a message, a path and a success flag. The fields are capitalized (Msg, Path, Success)
 * while the accessors use getMsg, getPath and isSuccess, and Success reads false when unset.
 */
package com.solravio.taigongexpert.entity;

public class UploadHeadResponse {

    private String Msg;
    private String Path;
    private boolean Success;

    public String getMsg() {
        return Msg;
    }

    public String getPath() {
        return Path;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}

package com.solravio.taigongexpert.entity;

/**
 * Latest app version from the core service (capitalised keys, as in its other replies).
 * VersionNum is compared with the local version code.
 */
public class AppVersionResponse {
    private String AppPath;
    private String Remark;
    private int VersionNum;
    private boolean Force;

    public String getAppPath() {
        return AppPath;
    }

    public String getRemark() {
        return Remark;
    }

    public int getVersionNum() {
        return VersionNum;
    }

    public boolean isForce() {
        return Force;
    }
}

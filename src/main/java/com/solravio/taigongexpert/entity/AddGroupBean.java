/*
 * Holds a group name and a system-created flag for a new group.
 */
package com.solravio.taigongexpert.entity;

public class AddGroupBean {
    private String groupName;
    /**
     * Starts true, so a new bean reports system-created unless setSysCreate(false) is called.
     */
    private boolean sysCreate = true;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSysCreate() {
        return sysCreate;
    }

    public void setSysCreate(boolean sysCreate) {
        this.sysCreate = sysCreate;
    }
}

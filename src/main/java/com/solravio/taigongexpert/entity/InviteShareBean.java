package com.solravio.taigongexpert.entity;

/**
 * Share request posted by the invitation page's script: type 0 WeChat, 1 Moments, 2 face to face.
 */
public class InviteShareBean {
    private int type;

    public int getType() {
        return type;
    }
}

/*
 * Child row under Item0 that reports item type 1, so the adapter can tell it from the type-0 group
 * row. It stores a name, contact strings, a QQ value and an int flag exposed as getMan and setMan.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Item1 implements MultiItemEntity {

    private String name;
    private int isMan;
    /**
     * Boxed Long, so it stays null when unset, unlike the int field, which defaults to 0.
     */
    private Long QQ;
    private String weChat;
    private String mobilePhoneNumber;

    @Override
    public int getItemType() {
        return 1;
    }



    public int getMan() {
        return isMan;
    }

    public String getName() {
        return name;
    }

    public Long getQQ() {
        return QQ;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMan(int man) {
        isMan = man;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQQ(Long QQ) {
        this.QQ = QQ;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }




}

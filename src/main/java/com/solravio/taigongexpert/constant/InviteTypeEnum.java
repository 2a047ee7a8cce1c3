/*
 * Invite channels with int codes; We_Chat and We_chat_Moments both carry 1, so a code of 1 cannot
 * be mapped back to a single constant.
 */
package com.solravio.taigongexpert.constant;

public enum InviteTypeEnum {
    /**
     * 微信
     */
    We_Chat(1),

    /**
     * 朋友圈
     */
    We_chat_Moments(1),

    /**
     * 面对面邀请
     */
    Face_To_Face(2),

    /**
     * qq
     */
    QQ(3),

    /**
     * 短信
     */
    Message(4);


    private int value;
    InviteTypeEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}

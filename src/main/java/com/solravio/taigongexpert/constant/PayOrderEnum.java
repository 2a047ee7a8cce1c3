/*
 * Payment order types, each with an int code that getTypeValue returns.
 */
package com.solravio.taigongexpert.constant;

public enum PayOrderEnum {
    REWARD(0),//提问单笔项目奖励
    BIDDING_DEPOSIT(1),//竞标分享保证金
    APPEND_REWARD(2),//悬赏追加金额
    QUIZ_TO_ALL(3),//提人民币向所有人免费问
    /**
     * Codes jump from 3 to 5 here: no constant carries 4, so a lookup by code must handle a value
     * that matches nothing.
     */
    BIDDING_SUCCESS_TO_PAY(5),//竞标成功后付款文章
    ARTICLE_REWARD(6),//文章打赏
    QUIZ_TO_DV(7),//提问给官方智慧人
    TWO_RMB_REWARD(8),//人民币金币三选二

    /*课程单节免费解锁购买*/
    PROJECT_UNLOCK_FOR_FREE(9),

    /*购买资料*/
    BOUGHT_DATA(10),

    /*购买项目*/
    PROJECT_VIP(11),

    /*课程单节课程按价格解锁*/
    SINGLE_PROJECT_UNLOCK(12)
    ;

    private int typeValue;

    PayOrderEnum(int typeValue){
        this.typeValue = typeValue;
    }

    public int getTypeValue(){
        return typeValue;
    }
}

/*
 * Seven message tip categories, coded 1 to 7 in declaration order, so each code maps back to
 * exactly one constant through getValue.
 */
package com.solravio.taigongexpert.constant;

public enum MessageTipEnum {
    Make_Money_With_Answer(1),

    /**
     * 人民币问题
     */
    Rmb_Quiz(2),

    My_Intelligence(3),

    /**
     * 竞标提示
     */
    Bidding_And_Reward(4),

    /**
     * 文章提示
     */
    My_Article(5),

    Gold_Coin_Quiz(6),

    Gold_Coin_Answer(7);

    private int value;
    MessageTipEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}

/*
 * Quiz list item types coded 0 to 4 in declaration order; Answer_Type is 0 and the four list item
 * types take 1 to 4.
 */
package com.solravio.taigongexpert.constant;

public enum QuizItemTypeEnum {
    /**
     * 答题
     */
    Answer_Type(0),

    /**
     * 提问列表item
     */
    Quiz_Item_Type_1(1),
    Quiz_Item_Type_2(2),
    Quiz_Item_Type_3(3),
    Quiz_Item_Type_4(4),
    ;

    private int typeValue;

    QuizItemTypeEnum(int typeValue){
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}

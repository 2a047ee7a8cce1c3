/*
 * Item type codes for article list rows, read through getTypeValue.
 */
package com.solravio.taigongexpert.constant;

public enum ArticleItemTypeEnum {
    Article_Default_Type(0),
    Hot_Quiz_Rank_0(0x10),
    Hot_Quiz_Rank_1(0x11),
    Hot_Quiz_Rank_2(0x12),
    /**
     * Codes here do not follow declaration order (6, 4, 1, 5, 3, 2), so code matching rows must
     * compare getTypeValue rather than ordinal().
     */
    Article_Item_Type_1(6),
    Article_Item_Type_2(4),
    Article_Item_Type_3(1),
    Article_Item_Type_4(5),
    Article_Item_Type_5(3),
    Article_Item_Type_6(2),
    Article_Advertisement_0(0x20),
    Article_Advertisement_1(0x21);

    private int typeValue;

    ArticleItemTypeEnum(int typeValue){
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}

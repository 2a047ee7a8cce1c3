/*
 * Three home-feed model kinds coded 0, 1 and 2, matching declaration order, as getEnumValue
 * returns them.
 */
package com.solravio.taigongexpert.constant;

public enum HomeArticleModelEnum {
    Article(0),
    Hot_Rank(1),
    Advertisement(2);

    private int enumValue;

    HomeArticleModelEnum(int enumValue){
        this.enumValue = enumValue;
    }

    public int getEnumValue(){
        return enumValue;
    }
}

/*
 * Hot ranking periods; the codes 0 to 2 for Week, Day and Month equal those of ArticleEnum's
 * Hot_Quiz_Week, Hot_Quiz_Day and Hot_Quiz_Month.
 */
package com.solravio.taigongexpert.constant;

public enum HotArticleEnum {
    /**
     * 上周热门
     */
    Week(0),
    /**
     * 今日热门
     */
    Day(1),
    /**
     * 本月热门
     */
    Month(2);

    private int enumValue;

    HotArticleEnum(int enumValue){
        this.enumValue = enumValue;
    }

    public int getEnumValue(){
        return enumValue;
    }
}

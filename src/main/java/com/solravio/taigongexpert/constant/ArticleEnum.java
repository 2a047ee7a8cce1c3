/*
 * Six article list kinds, numbered 0 to 5 in declaration order; the first three match
 * HotArticleEnum's Week, Day and Month codes.
 */
package com.solravio.taigongexpert.constant;

public enum ArticleEnum {
    Hot_Quiz_Week(0),
    Hot_Quiz_Day(1),
    Hot_Quiz_Month(2),
    Focus_Article(3),
    Recommend_Article(4),
    Article_Search(5);

    private int enumValue;

    ArticleEnum(int enumValue){
        this.enumValue = enumValue;
    }

    public int getEnumValue() {
        return enumValue;
    }
}

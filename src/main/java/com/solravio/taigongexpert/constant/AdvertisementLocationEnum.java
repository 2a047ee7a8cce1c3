/*
 * Names three ad placements, each with a fixed int code from 2 to 4 that getEnumValue returns.
 */
package com.solravio.taigongexpert.constant;

public enum AdvertisementLocationEnum {
    /*首页文章热度排行广告*/
    Hot_Article_Rank(2),
    /*任务中心广告*/
    Task_Center_Banner(3),
    /*闪屏页广告*/
    Splash_Adver(4)
    ;

    private int enumValue;

    AdvertisementLocationEnum(int enumValue){
        this.enumValue = enumValue;
    }

    public int getEnumValue() {
        return enumValue;
    }
}

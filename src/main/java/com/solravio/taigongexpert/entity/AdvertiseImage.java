package com.solravio.taigongexpert.entity;

/**
 * One image of an advertisement; imgPath is relative to the attachment host.
 */
public class AdvertiseImage {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}

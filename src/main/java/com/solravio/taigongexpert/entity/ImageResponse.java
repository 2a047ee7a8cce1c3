package com.solravio.taigongexpert.entity;

/**
 * An image of a feed item; imgPath is relative to the attachment host.
 */
public class ImageResponse {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}

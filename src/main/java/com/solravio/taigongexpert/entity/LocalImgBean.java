/*
 * Pairs an image path and an image id with a localImg flag, all held through plain getters and
 * setters.
 */
package com.solravio.taigongexpert.entity;

public class LocalImgBean {
    private String imgPath;
    /**
     * Spelled imgageId in the field, getter and setter alike.
     */
    private String imgageId;
    private boolean localImg;

    public String getImgPath() {
        return imgPath;
    }

    public String getImgageId() {
        return imgageId;
    }

    public boolean isLocalImg() {
        return localImg;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgageId(String imgageId) {
        this.imgageId = imgageId;
    }

    public void setLocalImg(boolean localImg) {
        this.localImg = localImg;
    }
}

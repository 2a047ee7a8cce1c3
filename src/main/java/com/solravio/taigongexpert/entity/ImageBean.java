package com.solravio.taigongexpert.entity;

/**
 * One tile of an image picker grid: either a picked image with its local path, or the
 * placeholder tile that opens the picker (its path stays null).
 */
public class ImageBean {

    public enum Type {
        Real_Type,
        Place_Holder_Type
    }

    private Type type;
    private String imgPath;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

/*
 * Outgoing body for posting a gold-coin question, filled through setters; apart from ImageDto's
 * path, nothing here is read back.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * A gold-coin question as submitted; images are uploaded first and listed here by id and path.
 */
public class GoldQuizBean {
    private String content;
    private String provinceValue;
    private String cityValue;
    private String regionValue;
    /**
     * The list is stored by reference, so later changes to the caller's list show up in the bean.
     */
    private List<ImageDto> imageList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public void setRegionValue(String regionValue) {
        this.regionValue = regionValue;
    }

    public void setImageList(List<ImageDto> imageList) {
        this.imageList = imageList;
    }

    /**
     * The same image type comes back inside the read replies GoldQuestionResponse and
     * GoldQuizDetailResponse2, where getImgPath is its only getter.
     */
    public static class ImageDto {
        private String imgId;
        private String imgPath;

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}

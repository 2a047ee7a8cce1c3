/*
 * Holds a user's business card: image URLs for both sides, a review state, and the user's
 * products, each with its own read and like counters. Unlike the reply wrappers it has setters, so
 * a caller can fill a card itself and change a product's like state in place.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Business card (front and back images) with the user's products. checkState is the review state.
 */
public class BusinessCardBean {
    private String positiveImgUrl;
    private String contraryImgUrl;
    /**
     * checkState is an int code whose values this class does not define. setCheckState lets a
     * caller set it on a card it builds itself.
     */
    private int checkState;
    private List<ProductBean> productList;

    public String getPositiveImgUrl() {
        return positiveImgUrl;
    }

    public void setPositiveImgUrl(String positiveImgUrl) {
        this.positiveImgUrl = positiveImgUrl;
    }

    public String getContraryImgUrl() {
        return contraryImgUrl;
    }

    public void setContraryImgUrl(String contraryImgUrl) {
        this.contraryImgUrl = contraryImgUrl;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setProductList(List<ProductBean> productList) {
        this.productList = productList;
    }

    /**
     * One product shown with the card. productId, createTime and readTimes are read-only, while
     * the image, text and like fields can be changed.
     */
    public static class ProductBean {
        private String productId;
        private String imgUrl;
        private String content;
        private String createTime;
        private int readTimes;
        private int praiseTimes;
        private boolean praised;

        public String getProductId() {
            return productId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        /**
         * Change praiseTimes together with praised so the count and the like state on this object
         * agree; for example, 5 and false become 6 and true.
         */
        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }
    }
}

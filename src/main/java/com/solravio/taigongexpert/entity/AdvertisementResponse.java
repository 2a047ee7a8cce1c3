package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Advertisements for one location (splash, banners); data lists them in display order.
 */
public class AdvertisementResponse extends BaiKeBaseResponse<List<AdvertisementResponse.DataBean>> {

    public static class DataBean {
        private String advertiseId;
        private String imgPath;
        /**
         * Link opened when the advertisement is tapped; an empty link makes the tap do nothing.
         */
        private String postFixLink;
        private String title;

        public String getAdvertiseId() {
            return advertiseId;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getPostFixLink() {
            return postFixLink;
        }

        public String getTitle() {
            return title;
        }
    }
}

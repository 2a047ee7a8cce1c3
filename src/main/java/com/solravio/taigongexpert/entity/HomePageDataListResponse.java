/*
 * Reply bean for one page of expert documents, each row carrying its title, cover, type, download
 * count, amount and purchase flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of expert documents. dataType 0 is an electronic document, 1 a video.
 */
public class HomePageDataListResponse extends BaiKeBaseResponse<HomePageDataListResponse.DataBean> {

    public static class DataBean {
        /**
         * pageData is null until the reply fills it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String title;
            private String coverImgUrl;
            private int dataType;
            private int downloadTimes;
            /**
             * expireAmount is a double, not a string, so it should be formatted before it is
             * shown.
             */
            private double expireAmount;
            /**
             * Primitive boolean, so hasBuy reads false when absent.
             */
            private boolean hasBuy;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCoverImgUrl() {
                return coverImgUrl;
            }

            public int getDataType() {
                return dataType;
            }

            public int getDownloadTimes() {
                return downloadTimes;
            }

            public double getExpireAmount() {
                return expireAmount;
            }

            public boolean isHasBuy() {
                return hasBuy;
            }
        }
    }
}

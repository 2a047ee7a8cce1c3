/*
 * Wraps one page of the user's shared items in the BaiKe envelope. Each row combines the item's
 * text and place with type codes and status flags, all read-only.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of the user's shared items. shareType 1 with contentType 1 is a project, contentType 0 a
 * paid share.
 */
public class FeeOfPlayingTourResponse extends BaiKeBaseResponse<FeeOfPlayingTourResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String title;
            private String createTime;
            private String provinceValue;
            private String cityValue;
            /**
             * Read shareType and contentType together. For example, shareType 1 with contentType 0
             * is a paid share, while other shareType values are given no meaning here.
             */
            private int shareType;
            private int contentType;
            /**
             * checkState is the review code, while delete, offShelve and haveComplain are separate
             * flags, so a row can have passed review and still be off the shelf.
             */
            private int checkState;
            private boolean delete;
            private boolean offShelve;
            private boolean haveComplain;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getCityValue() {
                return cityValue;
            }

            public int getShareType() {
                return shareType;
            }

            public int getContentType() {
                return contentType;
            }

            public int getCheckState() {
                return checkState;
            }

            public boolean isDelete() {
                return delete;
            }

            public boolean isOffShelve() {
                return offShelve;
            }

            public boolean isHaveComplain() {
                return haveComplain;
            }
        }
    }
}

/*
 * Types the BaiKeBaseResponse payload as one page of listing summaries. The DataBean holds five
 * int paging fields and a list of PageDataBean rows, and each row holds text, author, level,
 * moderation flags and province, city and region key/value pairs. Every field is set and read as
 * given; nothing here pages, filters or validates.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class FeeOfBidingResponse extends BaiKeBaseResponse<FeeOfBidingResponse.DataBean> {


    /**
     * Static nested, so new FeeOfBidingResponse.DataBean() works without an outer instance.
     */
    public static class DataBean {

        /**
         * The five paging ints are stored independently, and none is computed from another, so
         * totalPage can disagree with rowCount and pageSize if the values set disagree. Each reads
         * as 0 when unset; rowCount / getPageSize() with a pageSize of 0 throws
         * ArithmeticException.
         */
        private int pageCurrent;
        private int pageSize;
        private int totalPage;
        private int rowCount;
        private int startIndex;
        /**
         * Null until setPageData is called, so an empty page and a missing one differ only in
         * whether the list is empty or null.
         */
        private List<PageDataBean> pageData;

        public int getPageCurrent() {
            return pageCurrent;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Returns the stored list itself, so adding or removing rows through it changes this bean.
         */
        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageCurrent(int pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

        /**
         * Nested inside the static DataBean, so its full name is
         * FeeOfBidingResponse.DataBean.PageDataBean.
         */
        public static class PageDataBean {

            /**
             * contentType and shareType are free Strings; no allowed values are checked here.
             */
            private String contentType;
            private String createTime;
            private String title;
            private String shareUserName;
            private String shareType;
            private String id;
            /**
             * haveComplain, offShelve and delete are primitive booleans, so each reads as false
             * until set, and an absent flag looks like false.
             */
            private boolean haveComplain;
            /**
             * userJobLevel and userStarLevel are Strings, not numbers, so ordering levels needs
             * parsing: as text, "10" sorts before "9".
             */
            private String userJobLevel;
            private String userStarLevel;
            /**
             * Primitive int that reads 0 when unset, like checkState in
             * FeeOfBidingDetailResponse.DataBean.
             */
            private int checkState;
            private String address;
            private String content;
            /**
             * createUser, updateUser, createTime and updateTime are plain Strings; no time is
             * parsed or ordered here.
             */
            private String createUser;
            private String updateUser;
            private String updateTime;
            private boolean offShelve;
            private boolean delete;
            /**
             * The area key and value pairs are set one field at a time, so changing a city means
             * calling setCityKey and setCityValue together, or they disagree.
             */
            private String cityKey;
            private String cityValue;
            private String provinceKey;
            private String provinceValue;
            private String regionKey;
            private String regionValue;

            public String getAddress() {
                return address;
            }

            public int getCheckState() {
                return checkState;
            }

            public String getCityKey() {
                return cityKey;
            }

            public String getCityValue() {
                return cityValue;
            }

            public String getContentType() {
                return contentType;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUser() {
                return createUser;
            }

            public String getId() {
                return id;
            }

            public String getProvinceKey() {
                return provinceKey;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getRegionKey() {
                return regionKey;
            }

            public String getRegionValue() {
                return regionValue;
            }

            public String getShareType() {
                return shareType;
            }

            public String getShareUserName() {
                return shareUserName;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public String getUserJobLevel() {
                return userJobLevel;
            }

            public String getUserStarLevel() {
                return userStarLevel;
            }

            /**
             * Getter for the field delete; it only reports the stored flag and removes nothing.
             */
            public boolean isDelete() {
                return delete;
            }

            public boolean isHaveComplain() {
                return haveComplain;
            }

            public boolean isOffShelve() {
                return offShelve;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCheckState(int checkState) {
                this.checkState = checkState;
            }

            public void setCityKey(String cityKey) {
                this.cityKey = cityKey;
            }

            public void setCityValue(String cityValue) {
                this.cityValue = cityValue;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public void setHaveComplain(boolean haveComplain) {
                this.haveComplain = haveComplain;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOffShelve(boolean offShelve) {
                this.offShelve = offShelve;
            }

            public void setProvinceKey(String provinceKey) {
                this.provinceKey = provinceKey;
            }

            public void setProvinceValue(String provinceValue) {
                this.provinceValue = provinceValue;
            }

            public void setRegionKey(String regionKey) {
                this.regionKey = regionKey;
            }

            public void setRegionValue(String regionValue) {
                this.regionValue = regionValue;
            }

            public void setShareType(String shareType) {
                this.shareType = shareType;
            }

            public void setShareUserName(String shareUserName) {
                this.shareUserName = shareUserName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            public void setUserJobLevel(String userJobLevel) {
                this.userJobLevel = userJobLevel;
            }

            public void setUserStarLevel(String userStarLevel) {
                this.userStarLevel = userStarLevel;
            }
        }
    }
}

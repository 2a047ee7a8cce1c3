/*
 * Holds one page of users in a follow list under data.pageData. Each PageDataBean carries a user's
 * profile fields and two follow flags, focus and bothFocus. Those flags are the only fields with
 * setters, so they can be changed on a loaded row while the profile is only read.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of users the user follows (or who follow the user).
 */
public class AttentionResponse extends BaiKeBaseResponse<AttentionResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String nickName;
            private String headPicture;
            private String certificateValue;
            private String brief;
            private boolean savant;
            /**
             * focus and bothFocus do not affect each other: setting focus false leaves bothFocus
             * as it was, so a mutual-follow row changed with one setter still reports bothFocus
             * true.
             */
            private boolean focus;
            private boolean bothFocus;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPicture() {
                return headPicture;
            }

            public String getCertificateValue() {
                return certificateValue;
            }

            public String getBrief() {
                return brief;
            }

            public boolean isSavant() {
                return savant;
            }

            public boolean isFocus() {
                return focus;
            }

            public void setFocus(boolean focus) {
                this.focus = focus;
            }

            public boolean isBothFocus() {
                return bothFocus;
            }

            public void setBothFocus(boolean bothFocus) {
                this.bothFocus = bothFocus;
            }
        }
    }
}

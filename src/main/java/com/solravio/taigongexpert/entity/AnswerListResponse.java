/*
 * Holds one page of answers under data.pageData: each PageDataBean is one answer and its nested
 * UserInfoDtoBean is the author who wrote it. The agree count and the four flags are the only
 * fields with setters, so they are the only values that can be changed on an answer already
 * loaded. Every other field is only read.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of answers to a gold-coin question.
 */
public class AnswerListResponse extends BaiKeBaseResponse<AnswerListResponse.DataBean> {

    public static class DataBean {
        /**
         * No default is set, so pageData is null when nothing fills it and callers should check
         * before iterating.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String answer;
            /**
             * agreeNum and hasAgree are kept apart: setting one does not touch the other, so an
             * agree must set both, e.g. hasAgree true with agreeNum 5 becoming 6.
             */
            private int agreeNum;
            /**
             * provinceValue and cityValue are separate strings, and nothing here joins them or
             * checks that either is present.
             */
            private String provinceValue;
            private String cityValue;
            private String createTime;
            /**
             * Coins it costs to unlock a hidden answer.
             */
            private int optimalAmount;
            /**
             * The author is a nested object with no default, so it may be null and should be
             * checked before its fields are read.
             */
            private UserInfoDtoBean userInfoDto;
            private boolean focus;
            private boolean hasAccept;
            private boolean hasAgree;
            /**
             * hasHide pairs with optimalAmount, but its setter changes only the flag and leaves
             * the price as it was.
             */
            private boolean hasHide;

            public String getId() {
                return id;
            }

            public String getAnswer() {
                return answer;
            }

            public int getAgreeNum() {
                return agreeNum;
            }

            public void setAgreeNum(int agreeNum) {
                this.agreeNum = agreeNum;
            }

            public String getProvinceValue() {
                return provinceValue;
            }

            public String getCityValue() {
                return cityValue;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getOptimalAmount() {
                return optimalAmount;
            }

            public UserInfoDtoBean getUserInfoDto() {
                return userInfoDto;
            }

            public boolean isFocus() {
                return focus;
            }

            public void setFocus(boolean focus) {
                this.focus = focus;
            }

            public boolean isHasAccept() {
                return hasAccept;
            }

            public void setHasAccept(boolean hasAccept) {
                this.hasAccept = hasAccept;
            }

            public boolean isHasAgree() {
                return hasAgree;
            }

            public void setHasAgree(boolean hasAgree) {
                this.hasAgree = hasAgree;
            }

            public boolean isHasHide() {
                return hasHide;
            }

            public void setHasHide(boolean hasHide) {
                this.hasHide = hasHide;
            }

            public static class UserInfoDtoBean {
                private String id;
                private String headPicture;
                private String nickName;
                private String certificateValue;
                private boolean savant;

                public String getId() {
                    return id;
                }

                public String getHeadPicture() {
                    return headPicture;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getCertificateValue() {
                    return certificateValue;
                }

                public boolean isSavant() {
                    return savant;
                }
            }
        }
    }
}

/*
 * Reply bean for one page of gold-coin questions; each row carries the question text, location,
 * counters, images and the asker's profile, and only getters are exposed.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of gold-coin questions.
 */
public class GoldQuestionResponse extends BaiKeBaseResponse<GoldQuestionResponse.DataBean> {

    public static class DataBean {
        /**
         * No initializer, so pageData is null until the reply fills it.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * answerGoldNum is what the next answer earns while nextAnswerHasGold is true.
         */
        public static class PageDataBean {
            private String id;
            private String content;
            private String labelName;
            private String provinceValue;
            private String cityValue;
            /**
             * createTime stays a plain string; nothing here parses it.
             */
            private String createTime;
            /**
             * Rows reuse GoldQuizBean.ImageDto, the type also sent when a question is posted, so
             * only getImgPath is readable here.
             */
            private List<GoldQuizBean.ImageDto> imageList;
            /**
             * The counts are primitive ints and read 0 when a reply leaves them out.
             */
            private int answerNum;
            private int collectNum;
            private int answerGoldNum;
            private boolean nextAnswerHasGold;
            private boolean hasCollect;
            private UserInfoDtoBean userInfoDto;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getLabelName() {
                return labelName;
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

            public List<GoldQuizBean.ImageDto> getImageList() {
                return imageList;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public int getAnswerGoldNum() {
                return answerGoldNum;
            }

            public boolean isNextAnswerHasGold() {
                return nextAnswerHasGold;
            }

            public boolean isHasCollect() {
                return hasCollect;
            }

            public UserInfoDtoBean getUserInfoDto() {
                return userInfoDto;
            }

            /**
             * The asker's profile nested in each row; savant is the expert flag, as in
             * InfoResponse.
             */
            public static class UserInfoDtoBean {
                private String id;
                private String nickName;
                private String headPicture;
                /**
                 * Primitive boolean, so a missing value reads as false.
                 */
                private boolean savant;

                public String getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadPicture() {
                    return headPicture;
                }

                public boolean isSavant() {
                    return savant;
                }
            }
        }
    }
}

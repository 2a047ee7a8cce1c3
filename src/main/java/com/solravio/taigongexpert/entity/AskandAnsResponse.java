/*
 * Holds one page of grabbed questions under data.pageData. Each PageDataBean has getters only, so
 * it is never changed once built. Besides the question text and place, each entry carries its
 * creation and pick times, its reward, a check state and four state flags.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * One page of questions the user has grabbed to answer. checkState 2 means rejected.
 */
public class AskandAnsResponse extends BaiKeBaseResponse<AskandAnsResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {
            private String id;
            private String content;
            private String provinceValue;
            private String cityValue;
            private String createTime;
            /**
             * pickTime sits beside createTime as a second timestamp. Both are plain strings and
             * neither is parsed here.
             */
            private String pickTime;
            /**
             * rewardAmount is a double, unlike the int counts elsewhere, so it can hold fractions
             * such as 0.5.
             */
            private double rewardAmount;
            /**
             * The class comment names only the value 2 (rejected); no other value is defined in
             * this file.
             */
            private int checkState;
            /**
             * The four flags are independent booleans and nothing here stops several being true at
             * once, so a caller testing them must choose their precedence.
             */
            private boolean answerOvertime;
            private boolean haveAnswer;
            private boolean haveComplain;
            private boolean offShelve;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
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

            public String getPickTime() {
                return pickTime;
            }

            public double getRewardAmount() {
                return rewardAmount;
            }

            public int getCheckState() {
                return checkState;
            }

            public boolean isAnswerOvertime() {
                return answerOvertime;
            }

            public boolean isHaveAnswer() {
                return haveAnswer;
            }

            public boolean isHaveComplain() {
                return haveComplain;
            }

            public boolean isOffShelve() {
                return offShelve;
            }
        }
    }
}

/*
 * Holds a reward list. DataBean, passed to BaiKeBaseResponse as its type argument, wraps one list
 * of PageDataBean entries, each a flat record of city, content, province, quiz id and reward time.
 * Getters return what the setters stored, the list reference included.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class TwoRMBRewardListResponse extends BaiKeBaseResponse<TwoRMBRewardListResponse.DataBean> {

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public void setPageData(List<PageDataBean> pageData) {
            this.pageData = pageData;
        }

    }

    /**
     * Nested in the outer class rather than in DataBean, so it is referenced as
     * TwoRMBRewardListResponse.PageDataBean.
     */
    public static class PageDataBean {
        private String cityValue;
        private String content;
        /**
         * Typed Object, so callers must check its runtime type before treating it as text.
         */
        private Object provinceValue;
        private String quizId;
        private String rewardTime;

        public String getCityValue() {
            return cityValue;
        }

        public String getContent() {
            return content;
        }

        public Object getProvinceValue() {
            return provinceValue;
        }

        public String getQuizId() {
            return quizId;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setProvinceValue(Object provinceValue) {
            this.provinceValue = provinceValue;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }
    }

}

/*
 * Models a response envelope of Err, Msg and State strings around a single ResultBean. That
 * ResultBean carries a stop-reward flag, a referral code, a referral URL, a title and a subtitle.
 * Values are only stored and returned here.
 */
package com.solravio.taigongexpert.entity;

public class InvitationResponse {
    private String Err;
    private String Msg;
    /**
     * A single object rather than a list as in InvitationRecordResponse, and null until setResult
     * is called.
     */
    private ResultBean Result;
    private String State;

    public String getErr() {
        return Err;
    }

    public String getMsg() {
        return Msg;
    }

    public ResultBean getResult() {
        return Result;
    }

    public String getState() {
        return State;
    }

    public void setErr(String err) {
        Err = err;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setResult(ResultBean result) {
        Result = result;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Static nested class that shares its simple name with InvitationRecordResponse.ResultBean but
     * has different fields.
     */
    public static class ResultBean {
        /**
         * Because the field itself is named IsStopReward, the boolean getter reads isIsStopReward
         * while the setter is setIsStopReward.
         */
        private boolean IsStopReward;
        private String ReferralCode;
        private String ReferralUrl;
        private String SubTitle;
        private String Title;

        public String getReferralCode() {
            return ReferralCode;
        }

        public String getReferralUrl() {
            return ReferralUrl;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isIsStopReward() {
            return IsStopReward;
        }

        public void setIsStopReward(boolean isStopReward) {
            IsStopReward = isStopReward;
        }

        public void setReferralCode(String referralCode) {
            ReferralCode = referralCode;
        }

        public void setReferralUrl(String referralUrl) {
            ReferralUrl = referralUrl;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}

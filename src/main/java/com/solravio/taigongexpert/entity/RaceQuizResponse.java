/*
 * Response type whose payload, through BaiKeBaseResponse, is a DataBean with a cancel count,
 * cancel and answer-overtime flags, and an unlock time. The unlock time is held both as a
 * remaining-millis string and as a time string.
 */
package com.solravio.taigongexpert.entity;

public class RaceQuizResponse extends BaiKeBaseResponse<RaceQuizResponse.DataBean> {

    public static class DataBean {
        private int cancelCount;
        private boolean cancelRaceQuiz;
        /**
         * unlockRemainTimeMillis is stored as a String, so arithmetic on it needs parsing first.
         * For example, Long.parseLong throws on null or non-numeric text.
         */
        private String unlockRemainTimeMillis;
        private String unlockTime;
        private boolean answerOvertime;

        public int getCancelCount() {
            return cancelCount;
        }

        public void setCancelCount(int cancelCount) {
            this.cancelCount = cancelCount;
        }

        public String getUnlockRemainTimeMillis() {
            return unlockRemainTimeMillis;
        }

        public void setUnlockRemainTimeMillis(String unlockRemainTimeMillis) {
            this.unlockRemainTimeMillis = unlockRemainTimeMillis;
        }

        public String getUnlockTime() {
            return unlockTime;
        }

        public void setUnlockTime(String unlockTime) {
            this.unlockTime = unlockTime;
        }

        public boolean isCancelRaceQuiz() {
            return cancelRaceQuiz;
        }

        public void setCancelRaceQuiz(boolean cancelRaceQuiz) {
            this.cancelRaceQuiz = cancelRaceQuiz;
        }

        public boolean isAnswerOvertime() {
            return answerOvertime;
        }

        public void setAnswerOvertime(boolean answerOvertime) {
            this.answerOvertime = answerOvertime;
        }
    }
}

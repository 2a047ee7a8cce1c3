package com.solravio.taigongexpert.entity;

import java.util.List;

public class ShakeGameResultResponse extends BaiKeBaseResponse<ShakeGameResultResponse.DataBean> {

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }
    }

    /**
     * The user's result in one shake game. state: 1 waiting to be cashed, 2 cashed, 3 expired,
     * anything else trial only. countRemainSeconds counts down to the result while it is pending.
     */
    public static class ResultBean {
        private String gameTime;
        private int ranking;
        private int shakeTimes;
        private boolean winPrize;
        private String prizeLevelStr;
        private String cashingCode;
        private int state;
        private int countRemainSeconds;

        public String getGameTime() {
            return gameTime;
        }

        public int getRanking() {
            return ranking;
        }

        public int getShakeTimes() {
            return shakeTimes;
        }

        public boolean isWinPrize() {
            return winPrize;
        }

        public String getPrizeLevelStr() {
            return prizeLevelStr;
        }

        public String getCashingCode() {
            return cashingCode;
        }

        public int getState() {
            return state;
        }

        public int getCountRemainSeconds() {
            return countRemainSeconds;
        }
    }
}

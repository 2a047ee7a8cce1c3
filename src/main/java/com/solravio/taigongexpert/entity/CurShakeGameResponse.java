/*
 * Models the current shake game as one DataBean inside the BaiKeBaseResponse wrapper: its id,
 * name, poster path, start time text, duration, countdowns to start and finish, sign-up count,
 * whether the user joined, and a state code. Countdowns, duration and counts are ints, so any not
 * set read as 0 rather than absent, and haveJoin reads false.
 */
package com.solravio.taigongexpert.entity;

/**
 * 向服务请求当前摇一摇游戏
 */

public class CurShakeGameResponse extends BaiKeBaseResponse<CurShakeGameResponse.DataBean> {


    public static class DataBean{

        /**
         * Both countdowns are plain ints with no unit fixed here; the class never updates them, so
         * they hold whatever value was last set.
         */
        private int finishCountDown;// 距离结束倒计时
        private String id;   //摇一摇ID
        private int gameDuration; // 摇一摇游戏持续时长
        private boolean haveJoin;  // 用户是否已经报名
        private String name;  // 游戏名称
        private String posterImgPath; // 游戏海报
        private int registerNum; // 已报名人数
        private int startCountDown; // 距离开始倒计时
        /**
         * Start time is text, separate from startCountDown; nothing here keeps the two consistent.
         */
        private String startTime; // 游戏开始时间
        private int gameState; // 游戏状态

        public int getFinishCountDown() {
            return finishCountDown;
        }

        public void setFinishCountDown(int finishCountDown) {
            this.finishCountDown = finishCountDown;
        }

        public int getGameDuration() {
            return gameDuration;
        }

        public void setGameDuration(int gameDuration) {
            this.gameDuration = gameDuration;
        }

        public boolean isHaveJoin() {
            return haveJoin;
        }

        public void setHaveJoin(boolean haveJoin) {
            this.haveJoin = haveJoin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosterImgPath() {
            return posterImgPath;
        }

        public void setPosterImgPath(String posterImgPath) {
            this.posterImgPath = posterImgPath;
        }

        public int getRegisterNum() {
            return registerNum;
        }

        public void setRegisterNum(int registerNum) {
            this.registerNum = registerNum;
        }

        public int getStartCountDown() {
            return startCountDown;
        }

        public void setStartCountDown(int startCountDown) {
            this.startCountDown = startCountDown;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Returns the gameState field; the accessor pair uses the shorter name state.
         */
        public int getState() {
            return gameState;
        }

        public void setState(int state) {
            this.gameState = state;
        }
    }



}

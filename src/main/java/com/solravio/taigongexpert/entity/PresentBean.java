/*
 * Bean with a data string, a game id, a share flag and an int state, each read and written
 * directly with no checks. The share flag defaults to false and the state defaults to 0 when never
 * set.
 */
package com.solravio.taigongexpert.entity;

public class PresentBean {

    private String data;
    private String gameId;
    private boolean share;
    private int state;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

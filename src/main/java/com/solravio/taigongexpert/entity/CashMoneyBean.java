package com.solravio.taigongexpert.entity;

/**
 * One withdrawal option of the gold-coin cash screen: coin coins give rmb yuan (10000 coins a
 * yuan). firstCash marks the option only offered for a first withdrawal.
 */
public class CashMoneyBean {
    private int coin;
    private int rmb;
    private boolean checked;
    private boolean firstCash;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getRmb() {
        return rmb;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isFirstCash() {
        return firstCash;
    }

    public void setFirstCash(boolean firstCash) {
        this.firstCash = firstCash;
    }
}

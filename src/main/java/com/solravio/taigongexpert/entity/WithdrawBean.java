package com.solravio.taigongexpert.entity;

/**
 * A withdrawal being confirmed, handed from WithdrawActivity to CashPaymentActivity through
 * AppDataCache. goldNum applies to gold coin withdrawals, amt to money. withdrawEnum holds a
 * WithdrawActivity.WithdrawEnum; it is typed Enum so that entity does not depend on that screen.
 */
public class WithdrawBean {
    private int goldNum;
    private double amt;
    private String acctNo;
    private String bankName;
    private String userName;
    private Enum<?> withdrawEnum;

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Enum<?> getWithdrawEnum() {
        return withdrawEnum;
    }

    public void setWithdrawEnum(Enum<?> withdrawEnum) {
        this.withdrawEnum = withdrawEnum;
    }

    @Override
    public String toString() {
        return "WithdrawBean{goldNum=" + goldNum + ", amt=" + amt + ", acctNo='" + acctNo
                + "', bankName='" + bankName + "', userName='" + userName + "', withdrawEnum="
                + withdrawEnum + "}";
    }
}

/*
 * Carries an account id, a method string and a product type through plain getter and setter pairs.
 */
package com.solravio.taigongexpert.entity;

public class InvitationRecordBean {
    private String AccountId;
    private String Method;
    /**
     * Starts at 7, so an instance built without a call to setProductType still carries that value.
     */
    private int productType = 7;

    public String getAccountId() {
        return AccountId;
    }

    public String getMethod() {
        return Method;
    }

    public int getProductType() {
        return productType;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}

package com.solravio.taigongexpert.entity;

/**
 * Sign-up form, serialised with Gson into the "webuser" field of the core register call. Field
 * names follow the core service's PascalCase JSON, like LoginResponse.
 */
public class RegisterBean {
    private String CellPhoneNumber;
    private String PassWord;
    private String Verification;
    private String ReferralCode;
    private int ProductType;

    public void setCellPhoneNumber(String cellPhoneNumber) {
        CellPhoneNumber = cellPhoneNumber;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public void setVerification(String verification) {
        Verification = verification;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }
}

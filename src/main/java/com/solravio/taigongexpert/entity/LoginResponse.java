/*
 * Holds login-response values through plain getters and setters: a web API path, account, user and
 * company ids, a phone number, a certification status, a token, a status and a result.
 */
package com.solravio.taigongexpert.entity;

public class LoginResponse {
    /**
     * Capitalized field names are paired with camel-case accessors, so a mapper that binds by
     * field name and one that binds by bean property see different key spellings.
     */
    private String WebApiPath;
    private String AccountId;
    private String CellPhoneNumber;
    /**
     * The only numeric field; the rest are Strings, including Status, so checks against Status are
     * string comparisons.
     */
    private int CertificationStatus;
    private String CompanyID;
    private String UserId;
    private String Token;
    private String Status;
    /**
     * The only field with a lowercase name, so here the field name and the bean property name
     * agree.
     */
    private String result;

    public String getAccountId() {
        return AccountId;
    }

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public int getCertificationStatus() {
        return CertificationStatus;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return Status;
    }

    public String getToken() {
        return Token;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWebApiPath() {
        return WebApiPath;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        CellPhoneNumber = cellPhoneNumber;
    }

    public void setCertificationStatus(int certificationStatus) {
        CertificationStatus = certificationStatus;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWebApiPath(String webApiPath) {
        WebApiPath = webApiPath;
    }
}

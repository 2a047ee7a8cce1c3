/*
 * Plain bean for a personal message record with an ID, a name, a portrait string and two nested
 * holders: UserBean for a user level and CompanyBean for a certification status. Unlike the reply
 * types nearby, it does not extend BaiKeBaseResponse, and it only stores and returns values.
 */
package com.solravio.taigongexpert.entity;

public class PersonalMessageResponse {

    /**
     * Field names start with capitals, such as ID and Name, while the accessors keep the
     * getID/setName form.
     */
    private String ID;
    private String Name;
    private String Portrait;
    /**
     * Null until set, so reading a level through getUser needs a null check first.
     */
    private UserBean User;
    private CompanyBean Company;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean User) {
        this.User = User;
    }

    public CompanyBean getCompany() {
        return Company;
    }

    public void setCompany(CompanyBean Company) {
        this.Company = Company;
    }

    public static class UserBean {

        /**
         * int, so a level that was never set reads as 0.
         */
        private int UserLevel;

        public int getUserLevel() {
            return UserLevel;
        }

        public void setUserLevel(int UserLevel) {
            this.UserLevel = UserLevel;
        }
    }

    public static class CompanyBean {

        /**
         * int, so a status that was never set reads as 0.
         */
        private int CertificationStatus;

        public int getCertificationStatus() {
            return CertificationStatus;
        }

        public void setCertificationStatus(int CertificationStatus) {
            this.CertificationStatus = CertificationStatus;
        }
    }
}

/*
 * Models project contacts as a list of companies, each with a name, a type string and a list of
 * contact people whose details are all kept as strings. ContactUnit holds the company list,
 * ConcatCompany holds one company's people, and ProjectContactDto holds one person. Several
 * accessor names differ from the fields they read, so a change to a field must also follow its
 * differently named accessor.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ContactUnit{
    private List<ConcatCompany> projectContact;

    /**
     * Returns the projectContact field despite the accessor's name; it stays null until set.
     */
    public List<ConcatCompany> getSimpleCompanyList() {
        return projectContact;
    }

    public void setSimpleCompanyList(List<ConcatCompany> projectContact) {
        this.projectContact = projectContact;
    }

    public static class ConcatCompany {
        private String companyName;
        private String concatCompanyType;
        private List<ProjectContactDto> contactPersonList;

        public String getCompanyName() {
            return companyName;
        }

        public String getConcatCompanyType() {
            return concatCompanyType;
        }

        /**
         * Reads the contactPersonList field; it stays null when no people were set.
         */
        public List<ProjectContactDto> getProjectContactList() {
            return contactPersonList;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setConcatCompanyType(String concatCompanyType) {
            this.concatCompanyType = concatCompanyType;
        }

        public void setProjectContactList(List<ProjectContactDto> contactPersonList) {
            this.contactPersonList = contactPersonList;
        }
    }

    public static class ProjectContactDto {
        private String isMan; //是否是男
        private String mobilePhoneNumber;//联系人电话
        private String name;//联系人姓名
        private String QQ;//qq
        private String weChat;//微信

        /**
         * Returns isMan, which is a String rather than a boolean, so callers must compare its
         * text.
         */
        public String getMan() {
            return isMan;
        }

        public String getMobilePhoneNumber() {
            return mobilePhoneNumber;
        }

        public String getName() {
            return name;
        }

        public String getQQ() {
            return QQ;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setMan(String man) {
            isMan = man;
        }

        public void setMobilePhoneNumber(String mobilePhoneNumber) {
            this.mobilePhoneNumber = mobilePhoneNumber;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }
}

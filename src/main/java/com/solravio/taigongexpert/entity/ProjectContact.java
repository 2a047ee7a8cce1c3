/*
 * Describes one company tied to a project: its address, its name, a company type string, a role
 * code and a list of contact people held in the nested ContactPersonListBean.
 * ProjectContactSection wraps instances of this class as list rows. Every accessor only stores or
 * returns a field.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectContact {

    private String companyAddress;
    private String companyName;
    /**
     * Getter and setter keep the concat spelling of the field name, as does
     * ProjectCreateBean.Company.
     */
    private String concatCompanyType;
    /**
     * int role code, 0 when unset. Each ContactPersonListBean keeps its own roleEnum too, and
     * nothing here links the two.
     */
    private int roleEnum;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy.
     */
    private List<ContactPersonListBean> contactPersonList;
    public String getConcatCompanyType() {
        return concatCompanyType;
    }

    public void setConcatCompanyType(String concatCompanyType) {
        this.concatCompanyType = concatCompanyType;
    }
    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getRoleEnum() {
        return roleEnum;
    }

    public void setRoleEnum(int roleEnum) {
        this.roleEnum = roleEnum;
    }

    public List<ContactPersonListBean> getContactPersonList() {
        return contactPersonList;
    }

    public void setContactPersonList(List<ContactPersonListBean> contactPersonList) {
        this.contactPersonList = contactPersonList;
    }

    /**
     * Static nested type holding one contact's name, phone numbers, chat ids, address, position,
     * role code and a gender field.
     */
    public static class ContactPersonListBean {

        private String address;
        /**
         * Gender is kept as a String here, while ProjectCreateBean.Person keeps it as an int named
         * man, so moving data between them needs a conversion.
         */
        private String isMan;
        private String mobilePhoneNumber;
        private String name;
        private String position;
        /**
         * QQ is a String here but a Long in ProjectCreateBean.Person, so copying it across needs
         * parsing.
         */
        private String QQ;
        private int roleEnum;
        private String telephoneNumber;
        private String weChat;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsMan() {
            return isMan;
        }

        public void setIsMan(String isMan) {
            this.isMan = isMan;
        }

        public String getMobilePhoneNumber() {
            return mobilePhoneNumber;
        }

        public void setMobilePhoneNumber(String mobilePhoneNumber) {
            this.mobilePhoneNumber = mobilePhoneNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public int getRoleEnum() {
            return roleEnum;
        }

        public void setRoleEnum(int roleEnum) {
            this.roleEnum = roleEnum;
        }

        public String getTelephoneNumber() {
            return telephoneNumber;
        }

        public void setTelephoneNumber(String telephoneNumber) {
            this.telephoneNumber = telephoneNumber;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }
}

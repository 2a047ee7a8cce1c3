/*
 * Groups contacts by type: a type label and a person count at the top, then a list of Company
 * entries, and under each company a list of ContactPerson entries with a name and a phone.
 * personNum is stored on its own and is never computed from the lists, so a caller that changes
 * the lists must also set it.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectContactBean {
    private String contactType;//联系人类型
    private int personNum; //联系人类型中的联系人数量
    /**
     * Exposed as getCompanyList and setCompanyList without the m prefix. The setter keeps the
     * caller's list.
     */
    private List<Company> mCompanyList; //联系人的公司列表

    public List<Company> getCompanyList() {
        return mCompanyList;
    }

    public void setCompanyList(List<Company> companyList) {
        mCompanyList = companyList;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public static class Company {

        private String companyName; // 公司名
        private String companyAddress;
        /**
         * Package-private, so classes in this package can read or replace it without the
         * accessors.
         */
        List<ContactPerson> mPersonList; //联系人列表

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public List<ContactPerson> getPersonList() {
            return mPersonList;
        }

        public void setPersonList(List<ContactPerson> personList) {
            mPersonList = personList;
        }
    }

    public static class ContactPerson {

        private String personName;  //联系人姓名
        private String personPhone; //联系人电话

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonPhone() {
            return personPhone;
        }

        public void setPersonPhone(String personPhone) {
            this.personPhone = personPhone;
        }
    }
}

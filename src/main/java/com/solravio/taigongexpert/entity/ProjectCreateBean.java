/*
 * Collects the fields for creating a project: dates, areas and descriptions as strings, amounts as
 * nullable Doubles, several type codes, a province, city and region key-value set, and a list of
 * companies with their contact people. Most fields are public and are read or written directly.
 * Only the construction nature code and the location keys and values go through getters and
 * setters.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProjectCreateBean {

    public String address; // 项目地址
    public String buildingArea; // 总的建筑面积
    /**
     * changeType and targetTypeEnum are primitive ints that read 0 when never set, while ownerType
     * and phaseEnum are Integers that stay null.
     */
    public int changeType;
    public String completeDate;
    /**
     * Boxed Double, null when no amount was given. Unboxing it or totalInvestment without a check
     * throws NullPointerException.
     */
    public Double contractAmount; // 合同额
    public String decorateState; // 建筑面貌
    public String fatherId;
    public String draftId;
    public String fatherName;
    public String floorArea; // 占地面积
    /**
     * Private, unlike its neighbours, so it is reached only through getConstructNatureEnum and
     * setConstructNatureEnum, which may return null.
     */
    private Integer constructNatureEnum; // 施工性质
    public String isBasicInfo; // 是否填写完基础信息
    public String name;
    public String objectId; // 项目ID
    public Integer ownerType; // 建设单位类型
    public String ownerUnit; // 建设单位
    public String partAName;
    public String partBName;
    public Integer phaseEnum; // 项目阶段类型
    /**
     * Each location level keeps a key and a display value in separate private fields, and setting
     * one leaves the other unchanged.
     */
    private String provinceKey; // 省
    private String provinceValue;

    private String cityKey; // 市
    private String cityValue;

    private String regionKey; // 区
    private String regionValue;

    public String projectTypeKey;
    public String projectTypeValue; // 项目类型
    public String projectStartDate; // 开工日期
    /**
     * Null until assigned. Each Company carries its own projectContactList of Person entries.
     */
    public List<Company> simpleCompanyList; // ________ 公 司 信 息_________
    public String structure; // 结构形式
    public String summary; // 工程概况
    public Double totalInvestment; // 项目总投资
    public int targetTypeEnum; // 目标对象类型
    public String winBiddingDate; // 中标日期

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public String getCityValue() {
        return cityValue;
    }

    public void setCityValue(String cityValue) {
        this.cityValue = cityValue;
    }

    public Integer getConstructNatureEnum() {
        return constructNatureEnum;
    }

    public void setConstructNatureEnum(Integer constructNatureEnum) {
        this.constructNatureEnum = constructNatureEnum;
    }
    public String getProvinceKey() {
        return provinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        this.provinceKey = provinceKey;
    }

    public String getProvinceValue() {
        return provinceValue;
    }

    public void setProvinceValue(String provinceValue) {
        this.provinceValue = provinceValue;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public void setRegionKey(String regionKey) {
        this.regionKey = regionKey;
    }

    public String getRegionValue() {
        return regionValue;
    }

    public void setRegionValue(String regionValue) {
        this.regionValue = regionValue;
    }

    /**
     * Plain holder with public fields and no accessors.
     */
    public static class Company {
        public String companyName;
        public String concatCompanyType;
        public List<Person> projectContactList;
    }

    /**
     * name, mobilePhoneNumber and weChat are public fields, while man and qq sit behind getters
     * and setters.
     */
    public static class Person {
        public String mobilePhoneNumber;
        public String name;
        public String weChat;
        /**
         * int, so an unset value reads as 0.
         */
        private int man;
        /**
         * QQ number as a nullable Long, so a missing number is null instead of 0.
         */
        private Long qq;

        public int getMan() {
            return man;
        }
        public Long getQq() {
            return qq;
        }

        public void setMan(int aMan) {
            this.man = aMan;
        }
        public void setQq(Long aqq) {
            this.qq = aqq;
        }
    }
}

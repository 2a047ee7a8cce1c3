/*
 * Holds the data part of a personal home page reply as a plain getter/setter bean. The outer type
 * fixes the generic parameter of BaiKeBaseResponse to the nested DataBean. DataBean carries
 * profile text, province, city and region ids, and a list of id/value EngineerTypeBean entries. No
 * method computes anything: each getter returns the field as last set, and every field is null
 * until set.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class PersonalHomePageResponse extends BaiKeBaseResponse<PersonalHomePageResponse.DataBean> {

    public static class DataBean {

        /**
         * Province, city and region are kept only as id strings here, with no matching display
         * values.
         */
        private String cityId;
        private String companyName;
        /**
         * Kept as a String next to the Integer code below. The two are separate fields, and
         * nothing here keeps them consistent.
         */
        private String experienceYearsEnum;
        /**
         * Boxed Integer, so it stays null when unset, and unboxing it into an int without a null
         * check throws NullPointerException.
         */
        private Integer experienceYearsEnumCode;
        private String nickName;
        private String position;
        private String provinceId;
        private String regionId;
        /**
         * Null until setEngineerType is called. The setter stores the caller's list reference, so
         * later changes to that list show through the getter.
         */
        private List<EngineerTypeBean> engineerType;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getExperienceYearsEnum() {
            return experienceYearsEnum;
        }

        public void setExperienceYearsEnum(String experienceYearsEnum) {
            this.experienceYearsEnum = experienceYearsEnum;
        }

        public Integer getExperienceYearsEnumCode() {
            return experienceYearsEnumCode;
        }

        public void setExperienceYearsEnumCode(Integer experienceYearsEnumCode) {
            this.experienceYearsEnumCode = experienceYearsEnumCode;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public List<EngineerTypeBean> getEngineerType() {
            return engineerType;
        }

        public void setEngineerType(List<EngineerTypeBean> engineerType) {
            this.engineerType = engineerType;
        }

        /**
         * Static nested type, so instances can be built without a DataBean. Each entry pairs an id
         * string with a value string.
         */
        public static class EngineerTypeBean {

            private String id;
            private String value;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

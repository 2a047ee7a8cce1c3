/*
 * Models a personal info reply: PersonalInfoResponse fixes the BaiKeBaseResponse type parameter to
 * its nested DataBean. DataBean stores each location level as an id beside a readable value, plus
 * brief, name, company and professional text, and an experience code with its label. All members
 * are plain accessors with no checks or conversion, so values come out exactly as they went in.
 */
package com.solravio.taigongexpert.entity;

public class PersonalInfoResponse extends BaiKeBaseResponse<PersonalInfoResponse.DataBean> {

    public static class DataBean {

        /**
         * Free text; null until set, like every String field here.
         */
        private String brief;
        /**
         * City, province and region each come as an id field paired with a value field, and
         * setting one never updates its partner.
         */
        private String cityId;
        private String cityValue;
        private String companyName;
        /**
         * Primitive int, so an unset experience code reads as 0, which a caller can't tell apart
         * from a real code of 0. The home page DataBean keeps its code as a nullable Integer
         * instead.
         */
        private int experienceYearsEnum;
        /**
         * Text label stored beside the numeric code; no method here maps one to the other.
         */
        private String experienceYearsEnumValue;
        private String nickName;
        private String professional;
        private String provinceId;
        private String provinceValue;
        private String regionId;
        private String regionValue;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getExperienceYearsEnum() {
            return experienceYearsEnum;
        }

        public void setExperienceYearsEnum(int experienceYearsEnum) {
            this.experienceYearsEnum = experienceYearsEnum;
        }

        public String getExperienceYearsEnumValue() {
            return experienceYearsEnumValue;
        }

        public void setExperienceYearsEnumValue(String experienceYearsEnumValue) {
            this.experienceYearsEnumValue = experienceYearsEnumValue;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getProfessional() {
            return professional;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionValue() {
            return regionValue;
        }

        public void setRegionValue(String regionValue) {
            this.regionValue = regionValue;
        }
    }
}

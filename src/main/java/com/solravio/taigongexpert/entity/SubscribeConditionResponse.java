/*
 * Carries the user's subscription condition so it can be shown, edited and saved. DataBean pairs
 * each list with a ready-made display string, and both have setters, so one object can be changed
 * and sent back. Nothing here builds a string from its list: a caller that changes a list must set
 * the matching string too, or the two will disagree. AddressListBean rows can have their keys
 * written but not read through this class.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class SubscribeConditionResponse extends BaiKeBaseResponse<SubscribeConditionResponse.DataBean> {

    /**
     * The user's project subscription: regions, phases, project types and keywords, each with the
     * display string built from it. The same bean is posted back when the condition is saved.
     * An empty address list means nationwide.
     */
    public static class DataBean {
        /**
         * Null until assigned, which is not the same as the empty list that means nationwide. Code
         * that saves the bean sends whichever of the two it holds.
         */
        private List<AddressListBean> addressList;
        private String addressStr;
        /**
         * Phases are Integer codes, while project types and keywords are Strings, so phases
         * compare by number and the others by text.
         */
        private List<Integer> phaseList;
        private String phaseStr;
        private List<String> projectTypeList;
        private String typeStr;
        private List<String> keyWordList;
        private String keywordStr;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        /**
         * Stores the given list reference, not a copy. Later changes the caller makes to that list
         * show up here and in what is saved.
         */
        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        public String getAddressStr() {
            return addressStr;
        }

        public void setAddressStr(String addressStr) {
            this.addressStr = addressStr;
        }

        public List<Integer> getPhaseList() {
            return phaseList;
        }

        /**
         * Same reference rule as setAddressList. The same holds for the project type and keyword
         * setters.
         */
        public void setPhaseList(List<Integer> phaseList) {
            this.phaseList = phaseList;
        }

        public String getPhaseStr() {
            return phaseStr;
        }

        public void setPhaseStr(String phaseStr) {
            this.phaseStr = phaseStr;
        }

        public List<String> getProjectTypeList() {
            return projectTypeList;
        }

        public void setProjectTypeList(List<String> projectTypeList) {
            this.projectTypeList = projectTypeList;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        public List<String> getKeyWordList() {
            return keyWordList;
        }

        public void setKeyWordList(List<String> keyWordList) {
            this.keyWordList = keyWordList;
        }

        public String getKeywordStr() {
            return keywordStr;
        }

        public void setKeywordStr(String keywordStr) {
            this.keywordStr = keywordStr;
        }
    }

    /**
     * One subscribed city: province and city keys (Region pid and cid) with their names.
     */
    public static class AddressListBean {
        /**
         * The two keys have setters only. Code can fill them for saving but can only read the
         * names back through this class.
         */
        private String provinceKey;
        private String provinceValue;
        private String cityKey;
        private String cityValue;

        public void setProvinceKey(String provinceKey) {
            this.provinceKey = provinceKey;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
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
    }
}

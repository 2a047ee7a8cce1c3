/*
 * Carries identity data in both directions. As a reply, Result holds the person's card details,
 * photo and card images. The app can also fill a ResultBean through its setters, for example from
 * an ID card scan. That same ResultBean then goes back out through
 * IdentityAuthenticationEntity.setForm. ResultBean and PhotoBean have setters for every field but
 * getters for only some, so several values can be written but not read back here.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Core reply with the user's identity information; it is also filled locally from the ID card scan
 * and submitted back as the form.
 */
public class IdentityInfoResponse {
    /**
     * Result stays null until a reply or setResult fills it.
     */
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * Sex 0 is male, 1 female. Dates are yyyy-MM-dd; IDCardValidDateType is "长期" for a card without
     * end date.
     */
    public static class ResultBean {
        /**
         * ID is the one field ResultBean exposes both ways, so a record read from a reply can keep
         * its id when sent back.
         */
        private String ID;
        private String Name;
        /**
         * IDCard has both getter and setter, unlike Name, Address, Nation and IssuingAgency, which
         * can only be set.
         */
        private String IDCard;
        private int Sex;
        private String Address;
        private String Nation;
        private String IssuingAgency;
        /**
         * Begin and end dates are plain strings with no parsing or checks here.
         */
        private String IDCardValidBeginDate;
        private String IDCardValidEndDate;
        private String IDCardValidDateType;
        private String OrderNo;
        /**
         * Photo is a single PhotoBean, while IDCardSmartImageList holds several of the same type.
         */
        private PhotoBean Photo;
        private List<PhotoBean> IDCardSmartImageList;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setNation(String Nation) {
            this.Nation = Nation;
        }

        public void setIssuingAgency(String IssuingAgency) {
            this.IssuingAgency = IssuingAgency;
        }

        public String getIDCardValidBeginDate() {
            return IDCardValidBeginDate;
        }

        public void setIDCardValidBeginDate(String IDCardValidBeginDate) {
            this.IDCardValidBeginDate = IDCardValidBeginDate;
        }

        public String getIDCardValidEndDate() {
            return IDCardValidEndDate;
        }

        public void setIDCardValidEndDate(String IDCardValidEndDate) {
            this.IDCardValidEndDate = IDCardValidEndDate;
        }

        public void setIDCardValidDateType(String IDCardValidDateType) {
            this.IDCardValidDateType = IDCardValidDateType;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public PhotoBean getPhoto() {
            return Photo;
        }

        public void setPhoto(PhotoBean Photo) {
            this.Photo = Photo;
        }

        public List<PhotoBean> getIDCardSmartImageList() {
            return IDCardSmartImageList;
        }

        public void setIDCardSmartImageList(List<PhotoBean> IDCardSmartImageList) {
            this.IDCardSmartImageList = IDCardSmartImageList;
        }
    }

    /**
     * One stored image. ID and Name can only be set for sending, while Path can be both set and
     * read.
     */
    public static class PhotoBean {
        private String ID;
        private String Name;
        private String Path;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }
    }
}

/*
 * Models a response envelope of Err, Msg and State strings around a list of ResultBean rows. Each
 * row carries a phone number, a certification status, a creation time, a name, a photo path and a
 * referral amount. The class only stores values: nothing here checks State or Err or fills the
 * list.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class InvitationRecordResponse {
    private String Err;
    private String Msg;
    /**
     * Stays null until setResult is called, so callers must check for null as well as for an empty
     * list.
     */
    private List<ResultBean> Result;
    private String State;

    public String getErr() {
        return Err;
    }

    public String getMsg() {
        return Msg;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public String getState() {
        return State;
    }

    public void setErr(String err) {
        Err = err;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * Static nested class, so rows can be built without an outer response instance. Its simple
     * name clashes with InvitationResponse.ResultBean, so code that uses both must qualify one of
     * them.
     */
    public static class ResultBean {
        private String CellPhoneNumber;
        private int CertificationStatus;
        private String CreateTime;
        private String Name;
        private String PhotoPath;
        /**
         * Held as an int, so a fractional amount cannot be stored here.
         */
        private int ReferralAmount;

        public String getCellPhoneNumber() {
            return CellPhoneNumber;
        }

        public int getCertificationStatus() {
            return CertificationStatus;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getName() {
            return Name;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }

        public int getReferralAmount() {
            return ReferralAmount;
        }

        public void setCellPhoneNumber(String cellPhoneNumber) {
            CellPhoneNumber = cellPhoneNumber;
        }

        public void setCertificationStatus(int certificationStatus) {
            CertificationStatus = certificationStatus;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPhotoPath(String photoPath) {
            PhotoPath = photoPath;
        }

        public void setReferralAmount(int referralAmount) {
            ReferralAmount = referralAmount;
        }
    }
}

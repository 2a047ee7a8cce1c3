/*
 * Holds an image upload result: a state code, a message and a list of DataBean records, each
 * carrying a file type, names, id, hash, path, upload time and user id. Getters return exactly
 * what the setters stored, and getData hands back the list reference itself rather than a copy.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class UploadImgResponse {

    private List<DataBean> data;
    private String message;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int state;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class DataBean {

        private int fileType;
        private String ftpName;
        private String id;
        /**
         * The field is mD5 but the accessors are getMD5 and setMD5, so the JavaBeans property name
         * derived from them is MD5, not mD5.
         */
        private String mD5;
        private String path;
        private String sourceName;
        /**
         * A long here, while UploadImgBean.UploadRecord keeps uploadTime as a String, so moving a
         * value between the two needs a conversion.
         */
        private long uploadTime;
        private String userId;

        public int getFileType() {
            return fileType;
        }

        public String getFtpName() {
            return ftpName;
        }

        public String getId() {
            return id;
        }

        public String getMD5() {
            return mD5;
        }

        public String getPath() {
            return path;
        }

        public String getSourceName() {
            return sourceName;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setFtpName(String ftpName) {
            this.ftpName = ftpName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMD5(String mD5) {
            this.mD5 = mD5;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

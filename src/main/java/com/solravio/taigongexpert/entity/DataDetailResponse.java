/*
 * Holds one detail payload as plain mutable beans. The outer object carries a state code, a
 * message and a DataBean. The DataBean carries author, pricing, flag and text fields plus a list
 * of FileListBean entries, and each FileListBean describes one file. No method computes or checks
 * anything: each getter returns what its setter last stored, or the Java default when nothing was
 * set. Unlike EarningsResponse and the FeeOfBiding responses, it does not extend BaiKeBaseResponse
 * and declares its own data, message and state fields.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DataDetailResponse {

    /**
     * Null until setData is called, so callers must check it before reading any detail field.
     */
    private DataBean data;
    private String message;
    /**
     * Primitive int, so an unset state reads as 0 rather than null; no code value is interpreted
     * anywhere in this class.
     */
    private int state;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Static nested, so it can be created without an outer instance, e.g. new
     * DataDetailResponse.DataBean().
     */
    public static class DataBean {

        private String id;
        private String userId;
        private String nickName;
        private String headPicture;
        private boolean savant;
        private String title;
        /**
         * Primitive double that reads as 0.0 when never set, so a zero amount cannot be told apart
         * from a missing one.
         */
        private double expireAmount;
        private String content;
        /**
         * A plain int here, while FileListBean.dataType below is an untyped Object, so the two
         * cannot be assumed to hold the same kind of value.
         */
        private int dataType;
        private String coverImgUrl;
        private int downloadTimes;
        private String certificateValue;
        /**
         * focus and hasBuy are primitive booleans, so both read as false until set, and an absent
         * value looks the same as an explicit false.
         */
        private boolean focus;
        private boolean hasBuy;
        private List<FileListBean> fileList;
        private String brief;

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public boolean isSavant() {
            return savant;
        }

        public String getTitle() {
            return title;
        }

        public double getExpireAmount() {
            return expireAmount;
        }

        public String getContent() {
            return content;
        }

        public int getDataType() {
            return dataType;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getDownloadTimes() {
            return downloadTimes;
        }

        public String getCertificateValue() {
            return certificateValue;
        }

        public boolean isFocus() {
            return focus;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        /**
         * Returns the stored list reference itself, not a copy, so changes a caller makes to it
         * show up in this bean; it is null until setFileList is called.
         */
        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public void setSavant(boolean savant) {
            this.savant = savant;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExpireAmount(double expireAmount) {
            this.expireAmount = expireAmount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setDownloadTimes(int downloadTimes) {
            this.downloadTimes = downloadTimes;
        }

        public void setCertificateValue(String certificateValue) {
            this.certificateValue = certificateValue;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public void setHasBuy(boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        /**
         * One entry of the file list; it is static, so it can be built as new
         * DataDetailResponse.DataBean.FileListBean().
         */
        public static class FileListBean {

            private String fileName;
            private String fileUrl;
            private String dataId;
            /**
             * Stored as a double, so a size can carry a fractional part; it reads as 0.0 when
             * unset.
             */
            private double fileSize;
            private String fileType;
            private Object dataType;

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getDataId() {
                return dataId;
            }

            public double getFileSize() {
                return fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            /**
             * Declared as Object, so callers must test the runtime type with instanceof before
             * casting. A wrong cast throws ClassCastException, and an unset value is null.
             */
            public Object getDataType() {
                return dataType;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public void setFileSize(double fileSize) {
                this.fileSize = fileSize;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setDataType(Object dataType) {
                this.dataType = dataType;
            }
        }
    }
}

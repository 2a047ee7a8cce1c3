/*
 * Holds a draft id and a list of UploadRecord entries through public fields with no accessors, so
 * callers read and write them directly. Unset references are null, and fileType reads 0.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class UploadImgBean {
    public String draftId;

    public List<UploadRecord> uploadRecords;

    public static class UploadRecord {
        public int fileType;
        public String ftpName;
        public String id;
        public String md5;
        public String path;
        public String sourceName;
        public String uploadTime;
        public String userId;
    }

}

/*
 * Holds one listed article with its text, time, counters, praise flag and images. The counters and
 * the praised flag have setters, so a listed article can be updated in place. Title, text, time
 * and images are only read.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Article of an expert's column, as listed on the column and home pages.
 */
public class ArticleBean {
    private String id;
    private String title;
    private String pureText;
    private String createTime;
    private int readTimes;
    private int commentTimes;
    private int praiseTimes;
    private boolean praised;
    /**
     * Each ImgListBean carries only a path. No default is set, so callers should allow for a null
     * list.
     */
    private List<ImgListBean> imgList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPureText() {
        return pureText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public int getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public int getPraiseTimes() {
        return praiseTimes;
    }

    /**
     * praiseTimes and praised are independent, so changing one through its setter leaves the other
     * unchanged.
     */
    public void setPraiseTimes(int praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public static class ImgListBean {
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}

package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Advertisement row inside the article feed. type 0 is shown with one large cover, type 1 with a
 * row of up to three images.
 */
public class ArticleAdvertise {
    private String id;
    private int type;
    private String title;
    private String littleTitle;
    private String createTime;
    private String postFixLink;
    private List<AdvertiseImage> imageDTOList;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLittleTitle() {
        return littleTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostFixLink() {
        return postFixLink;
    }

    public List<AdvertiseImage> getImageDTOList() {
        return imageDTOList;
    }
}

/*
 * Collects an article's id, title, content and images to send when it is saved or published. Apart
 * from getImgList it has only setters, so it is built field by field and then passed on whole.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Article sent to the server when saved or published; id is empty for a new article.
 */
public class ArticlePublishBean {
    private String id;
    private String title;
    private String content;
    private List<ImageBean> imgList;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImageBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * Each image carries its server id and its path, the same pair that
     * ArticleDetailResponse.ImgListBean holds for a draft.
     */
    public static class ImageBean {
        private String imgId;
        private String imgPath;

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}

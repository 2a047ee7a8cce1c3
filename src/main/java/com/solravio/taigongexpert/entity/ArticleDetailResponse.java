/*
 * Carries a draft's title, content and images back to the editor, and every field is only read.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * A draft article loaded back into the editor.
 */
public class ArticleDetailResponse extends BaiKeBaseResponse<ArticleDetailResponse.DataBean> {

    public static class DataBean {
        private String title;
        private String content;
        private List<ImgListBean> imgList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }
    }

    /**
     * ImgListBean is a sibling of DataBean, not nested in it, and has the same imgId and imgPath
     * fields as ArticlePublishBean.ImageBean, so an image can be copied across field by field.
     */
    public static class ImgListBean {
        private String imgId;
        private String imgPath;

        public String getImgId() {
            return imgId;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}

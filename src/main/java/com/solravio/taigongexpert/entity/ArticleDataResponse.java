package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the home feed, which mixes articles, hot questions and advertisements.
 */
public class ArticleDataResponse extends BaiKeBaseResponse<ArticleDataResponse.DataBean> {

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * type tells which of the three DTOs is filled. itemType is not sent by the server: the
         * presenter derives it from type and the DTO's own model type before the list is shown.
         */
        public static class PageDataBean implements MultiItemEntity {
            private int type;
            private ArticleInfo articleRecommendListVO;
            private HotListDTOBean hotListDTO;
            private ArticleAdvertise advertiseListDTO;
            private int itemType;

            public int getType() {
                return type;
            }

            public ArticleInfo getArticleRecommendListVO() {
                return articleRecommendListVO;
            }

            public HotListDTOBean getHotListDTO() {
                return hotListDTO;
            }

            public ArticleAdvertise getAdvertiseListDTO() {
                return advertiseListDTO;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}

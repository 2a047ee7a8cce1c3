/*
 * Holds one page of a user's quizzes and answers. Each row implements MultiItemEntity, so a
 * multi-type adapter from the com.chad.library adapter library can ask it for a view type through
 * getItemType. The server fields have getters only. itemType is the one value with a setter, and a
 * row reports 0 until code assigns it. Rows therefore need their type set before an adapter shows
 * them, or every row uses the layout for type 0.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class UserGoldQuizListResponse extends BaiKeBaseResponse<UserGoldQuizListResponse.DataBean> {

    public static class DataBean {
        /**
         * Null until assigned, so an empty page may arrive as null rather than as an empty list.
         */
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One quiz (type 0) or answer (any other type) of a user. modelType 0 to 3 tells how many
         * images a quiz row shows. itemType is the adapter row type, set locally from these.
         */
        public static class PageDataBean implements MultiItemEntity {
            private int type;
            private int modelType;
            private String goldQuizId;
            private String headPicture;
            private String content;
            private String answer;
            /**
             * Can be null or shorter than modelType suggests. Code that reads images by index
             * should check the size first.
             */
            private List<ImageListBean> imageList;
            private int hotValue;
            private int answerNum;
            private String createTime;
            /**
             * Not one of the fields read from the server. It defaults to 0 until setItemType is
             * called.
             */
            private int itemType;

            public int getType() {
                return type;
            }

            public int getModelType() {
                return modelType;
            }

            public String getGoldQuizId() {
                return goldQuizId;
            }

            public String getHeadPicture() {
                return headPicture;
            }

            public String getContent() {
                return content;
            }

            public String getAnswer() {
                return answer;
            }

            public List<ImageListBean> getImageList() {
                return imageList;
            }

            public int getHotValue() {
                return hotValue;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            /**
             * One image of a quiz, given by its path.
             */
            public static class ImageListBean {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}

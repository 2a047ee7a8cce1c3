/*
 * Reply bean for the article pushed to the main screen dialog: id, image, title and subtitle.
 */
package com.solravio.taigongexpert.entity;

public class NewestPushArticle extends BaiKeBaseResponse<NewestPushArticle.DataBean> {

    /**
     * The article pushed to the main screen dialog.
     */
    public static class DataBean {
        private String id;
        /**
         * img is a plain string, used as given.
         */
        private String img;
        private String subtitle;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }
    }
}

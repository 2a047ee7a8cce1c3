/*
 * Holds the profession list reply as a list of DataBean entries under BaiKeBaseResponse. Each
 * entry keeps the server's fields next to a checked flag, so a screen can toggle selection on the
 * same objects it shows.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class ProfessionResponse extends BaiKeBaseResponse<List<ProfessionResponse.DataBean>> {

    /**
     * One profession (major field): id and uuid identify it, value is its name, imgPath its icon
     * path. checked is local selection state.
     */
    public static class DataBean {
        /**
         * id has a getter but no setter, unlike uuid, value and imgPath, so it can only come from
         * the parsed reply.
         */
        private String id;
        private String uuid;
        private String value;
        private String imgPath;
        /**
         * False on every new entry, the Java default for a boolean field, until setChecked changes
         * it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

/*
 * Holds an upload result: a top-level success flag and a list of ItemsBean entries, each with its
 * own ID, Name, url and success flag. The per-item flags are stored separately from the top-level
 * one, and nothing here reconciles them.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class UploadAccessoryResponse {

    private List<ItemsBean> Items;
    private boolean success;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The parameter is lowercase items while the field is Items, so the assignment needs no
     * this-qualifier. Under JavaBeans naming, getItems and setItems still name the property items.
     */
    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ItemsBean {

        private String ID;
        private String Name;
        private boolean success;
        private String url;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

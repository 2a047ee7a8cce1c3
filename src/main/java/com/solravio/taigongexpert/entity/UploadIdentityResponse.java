/*
 * Holds a top-level success flag and a list of ItemsBean records, each giving an ID, Name, url and
 * its own success flag. The two levels of flags are stored independently, and the list getter
 * returns the stored reference itself.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class UploadIdentityResponse {

    private List<ItemsBean> Items;
    private boolean success;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Defined separately from the ItemsBean in UploadAccessoryResponse even though the fields
     * match, so the two types are not interchangeable.
     */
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

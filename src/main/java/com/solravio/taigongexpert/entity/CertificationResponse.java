package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Core paging reply of the certificate catalogue (rows of ID and Name).
 */
public class CertificationResponse {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public static class ItemsBean {
        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}

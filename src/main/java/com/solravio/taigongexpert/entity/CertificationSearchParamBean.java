package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Search parameters of the certificate catalogue query, sent to the core service as JSON.
 */
public class CertificationSearchParamBean {
    private List<Item> Items;

    public void setItems(List<Item> Items) {
        this.Items = Items;
    }

    public static class Item {
        private String Name;
        private String Value;

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}

package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * A user's recent project search keywords: a total plus one page of records.
 */
public class ProjectSearchList extends BaiKeBaseResponse<ProjectSearchList.DataBean> {

    public static class DataBean {
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

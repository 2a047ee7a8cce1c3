package com.solravio.taigongexpert.entity;

import java.util.List;

/**
 * Request body of the tender notice search. A null projectType or updateTimeNum means no limit
 * on it; updateTimeNum is a number of days.
 */
public class TenderNoticeSearchBean {
    private String searchContent;
    private String projectType;
    private Integer updateTimeNum;
    private List<Address> procurementList;
    private int pageCurrent;
    private int pageSize;

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setUpdateTimeNum(Integer updateTimeNum) {
        this.updateTimeNum = updateTimeNum;
    }

    public void setProcurementList(List<Address> procurementList) {
        this.procurementList = procurementList;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * A province with the cities searched in it.
     */
    public static class Address {
        private String province;
        private List<String> city;

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(List<String> city) {
            this.city = city;
        }
    }
}

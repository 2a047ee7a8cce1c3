/*
 * Mutable holder for search criteria: phase and project-type string lists, a map from strings to
 * string lists, a show-around flag, free search text and an integer search type. All of them are
 * set and read through plain accessors.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;
import java.util.Map;

/**
 * description: 搜索数据
 */
public class ProjectSearchBean {
    private List<String> phaseList;
    private Map<String, List<String>> provinceCityList;
    private List<String> projectTypeList;
    private boolean showAround;
    /**
     * Search text defaults to an empty string, but the lists and the map stay null until set. The
     * flag defaults to false and the type to 0.
     */
    private String searchData = "";
    private int searchType;

    public List<String> getPhaseList() {
        return phaseList;
    }

    public List<String> getProjectTypeList() {
        return projectTypeList;
    }

    public Map<String, List<String>> getProvinceCityList() {
        return provinceCityList;
    }

    public String getSearchData() {
        return searchData;
    }

    public int getSearchType() {
        return searchType;
    }

    public boolean isShowAround() {
        return showAround;
    }

    public void setPhaseList(List<String> phaseList) {
        this.phaseList = phaseList;
    }

    public void setProjectTypeList(List<String> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    public void setProvinceCityList(Map<String, List<String>> provinceCityList) {
        this.provinceCityList = provinceCityList;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setShowAround(boolean showAround) {
        this.showAround = showAround;
    }
}

/*
 * Mutable holder for a newer form of search criteria. It holds integer phase codes, string project
 * types, a string-to-string-list map, search text and a search type. It adds content with an
 * integer type and a sort name with an integer sort type, and has no show-around flag.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;
import java.util.Map;

/**
 * description: 搜索数据
 */
public class ProjectSearchNewBean {
    /**
     * Phases are integers here, unlike the string list in ProjectSearchBean, so values can't be
     * copied between the two beans without converting them.
     */
    private List<Integer> phaseList;
    private Map<String, List<String>> provinceCityList;
    private List<String> projectTypeList;
    /**
     * Only the search text has a non-null default, the empty string. Content and sort name stay
     * null, and the integer fields stay 0, until set.
     */
    private String searchData = "";
    private int searchType;
    private int conType;
    private String content;
    private String sortName;
    private int sortType;

    public int getConType() {
        return conType;
    }

    public String getContent() {
        return content;
    }

    public List<Integer> getPhaseList() {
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

    public String getSortName() {
        return sortName;
    }

    public int getSortType() {
        return sortType;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhaseList(List<Integer> phaseList) {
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

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}

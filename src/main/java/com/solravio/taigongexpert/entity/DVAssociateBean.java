/*
 * Request-side criteria for a paged search: page number, page size, a list of profession strings
 * and a free-text search string. Each field is stored and returned as given, with no defaults
 * beyond Java's own.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DVAssociateBean {
    private int pageCurrent;
    private int pageSize;
    /**
     * professions is null until setProfessions runs, and the setter keeps the caller's list
     * reference, so edits to that list afterward change what this bean holds.
     */
    private List<String> professions;
    private String searchData;

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getProfessions() {
        return professions;
    }

    public void setProfessions(List<String> professions) {
        this.professions = professions;
    }

    public String getSearchData() {
        return searchData;
    }

    public void setSearchData(String searchData) {
        this.searchData = searchData;
    }
}

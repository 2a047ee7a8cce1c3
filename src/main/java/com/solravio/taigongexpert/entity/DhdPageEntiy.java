/*
 * Wraps a list of DhdEntiy; the getter returns the stored list itself, null until set.
 */
package com.solravio.taigongexpert.entity;

import java.util.List;

public class DhdPageEntiy {

    private List<DhdEntiy> pageData;

    public List<DhdEntiy> getPageData() {
        return pageData;
    }

    public void setPageData(List<DhdEntiy> pageData) {
        this.pageData = pageData;
    }


}

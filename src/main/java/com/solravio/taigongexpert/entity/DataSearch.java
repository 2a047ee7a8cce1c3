package com.solravio.taigongexpert.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * One stored keyword of the data search screen, a row of DATA_SEARCH. The table has no primary
 * key: id is a plain column that stays null unless set.
 */
@Entity
public class DataSearch {
    private Long id;
    @NotNull
    private String key;

    public DataSearch(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public DataSearch() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

package com.solravio.taigongexpert.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * One stored search keyword, a row of GOLD_COIN_QUESTION_SEARCH. The id is assigned by the table on insert.
 */
@Entity
public class GoldCoinQuestionSearch {
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String key;

    public GoldCoinQuestionSearch(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public GoldCoinQuestionSearch() {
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

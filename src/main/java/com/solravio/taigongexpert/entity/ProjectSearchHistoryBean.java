package com.solravio.taigongexpert.entity;

/**
 * Request body that saves one project search keyword for a user.
 */
public class ProjectSearchHistoryBean {
    private String name;
    private String userUid;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }
}

/*
 * A greenDAO entity whose two fields map to the _id and PROJECT_TITLE columns through
 * TenderNoticeHistoryDao. The no-argument constructor and the setters let the DAO fill an existing
 * object from a cursor.
 */
package com.solravio.taigongexpert.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One tender notice the user looked at, a row of TENDER_NOTICE_HISTORY, listed by its title.
 */
@Entity
public class TenderNoticeHistory {
    /**
     * Stays null until the row is inserted. The DAO then writes the new row id back through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * May be null, because the column has no NOT NULL constraint.
     */
    private String projectTitle;

    public TenderNoticeHistory(Long id, String projectTitle) {
        this.id = id;
        this.projectTitle = projectTitle;
    }

    public TenderNoticeHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }
}

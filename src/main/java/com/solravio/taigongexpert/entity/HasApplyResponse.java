package com.solravio.taigongexpert.entity;

/**
 * Whether the user has already applied (data true).
 */
public class HasApplyResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }
}

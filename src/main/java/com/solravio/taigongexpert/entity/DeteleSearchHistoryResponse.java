package com.solravio.taigongexpert.entity;

/**
 * Reply to clearing the project search history; result is true on success.
 */
public class DeteleSearchHistoryResponse {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}

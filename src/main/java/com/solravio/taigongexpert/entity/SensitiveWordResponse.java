package com.solravio.taigongexpert.entity;

/**
 * Sensitive word check: data is true when the text contains a sensitive word.
 */
public class SensitiveWordResponse {
    private boolean data;

    public boolean isData() {
        return data;
    }
}

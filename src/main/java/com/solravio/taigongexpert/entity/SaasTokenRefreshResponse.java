package com.solravio.taigongexpert.entity;

/**
 * Account service reply carrying a refreshed token; empty when the stored one stays valid.
 */
public class SaasTokenRefreshResponse {
    private String Token;

    public String getToken() {
        return Token;
    }
}

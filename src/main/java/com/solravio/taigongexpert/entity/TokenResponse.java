package com.solravio.taigongexpert.entity;

/**
 * Public token of the auth service and the web API path to send core calls to, in the core
 * service's PascalCase JSON like LoginResponse.
 */
public class TokenResponse {
    private String Token;
    private String WebApiPath;

    public String getToken() {
        return Token;
    }

    public String getWebApiPath() {
        return WebApiPath;
    }
}

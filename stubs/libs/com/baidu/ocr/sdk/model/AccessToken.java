// Stand-in for the Baidu OCR SDK (ocr-sdk / ocr-ui), which no registry serves here.
// Written from this app's calls: the service token initAccessToken would obtain.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

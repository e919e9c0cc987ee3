// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk), not served: the token initAccessToken answers.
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

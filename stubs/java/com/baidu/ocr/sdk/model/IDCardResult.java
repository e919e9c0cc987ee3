// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk), not served: an ID-card recognition answer.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String imageStatus;

    public IDCardResult(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    /** "normal" when the image is a whole card. */
    public String getImageStatus() {
        return imageStatus;
    }
}

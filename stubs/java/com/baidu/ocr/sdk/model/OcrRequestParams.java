// Stand-in for Baidu OCR SDK (com.baidu.ocr.sdk), not served: a general recognition request (here the
// business licence).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}

// Stand-in for the Baidu OCR SDK (ocr-sdk / ocr-ui), which no registry serves here.
// Written from this app's calls: why a request failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int NO_ACCESS_TOKEN = 110;
    public static final int NOT_RECOGNISED = 283501;

    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}

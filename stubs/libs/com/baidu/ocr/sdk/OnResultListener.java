// Stand-in for the Baidu OCR SDK (ocr-sdk / ocr-ui), which no registry serves here.
// Written from this app's calls: receives a result or an error.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}

// Stand-in for the Baidu OCR SDK (ocr-sdk / ocr-ui), which no registry serves here.
// Written from this app's calls. Baidu's recognition cloud can't be had in this build, so:
// - initAccessToken answers a token made on this machine (the OCR service's own token, nothing of
//   the app's licence); recognition needs it.
// - recognizeIDCard reads the identity card's fields from the text that the picture file itself
//   carries. Take (or pick) a PNG file, whatever its name, with one text entry per field, named
//   after the word printed on the card before it: 姓名, 性别 (男/女), 民族, 住址, 公民身份号码,
//   签发机关, 签发日期 (yyyyMMdd), 失效日期 (yyyyMMdd or 长期). Both tEXt and iTXt chunks are read.
//   tEXt's keyword and text are read as UTF-8 (ASCII reads the same), so a Chinese word is written
//   straight into a tEXt keyword as its UTF-8 bytes; a writer that keeps keywords to Latin-1 uses
//   iTXt instead, with the word as its translated keyword (or keyword) and UTF-8 text, compressed
//   or not. A picture that carries none of these words (a camera JPEG, a missing file) gives an
//   OCRError, as an unreadable card does.
// Results arrive on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.InflaterInputStream;

public class OCR {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        accessToken = "ocr-" + UUID.randomUUID();
        final AccessToken token = new AccessToken(accessToken);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IDCardResult result = accessToken == null ? null : read(params.getImageFile());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accessToken == null) {
                            listener.onError(new OCRError(OCRError.NO_ACCESS_TOKEN, "no access token: call initAccessToken first"));
                        } else if (result == null) {
                            listener.onError(new OCRError(OCRError.NOT_RECOGNISED, "identity card not recognised: the picture carries no card text"));
                        } else {
                            listener.onResult(result);
                        }
                    }
                });
            }
        }, "ocr-id-card").start();
    }

    /** The card read off the picture's text entries, or null when there are none (or no PNG). */
    private static IDCardResult read(File picture) {
        Map<String, String> texts = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(picture)))) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            if (!Arrays.equals(signature, PNG_SIGNATURE)) {
                return null;
            }
            while (true) {
                int length = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String chunk = new String(type, StandardCharsets.ISO_8859_1);
                if ("IEND".equals(chunk) || length < 0) {
                    break;
                }
                if ("tEXt".equals(chunk) || "iTXt".equals(chunk)) {
                    byte[] data = new byte[length];
                    in.readFully(data);
                    putText(texts, chunk, data);
                    in.readInt();
                } else if (in.skipBytes(length + 4) < length + 4) {
                    break;
                }
            }
        } catch (IOException e) {
            // a missing or cut-off file: what was read so far
        }
        return IDCardResult.fromWords(texts);
    }

    /** tEXt: keyword 0 text. iTXt: keyword 0 compressed method language 0 translated-keyword 0 text. */
    private static void putText(Map<String, String> texts, String chunk, byte[] data) throws IOException {
        int keywordEnd = indexOf(data, 0);
        if (keywordEnd < 0) {
            return;
        }
        String keyword = utf8(data, 0, keywordEnd);
        if ("tEXt".equals(chunk)) {
            texts.put(keyword, utf8(data, keywordEnd + 1, data.length));
            return;
        }
        int languageEnd = indexOf(data, keywordEnd + 3);
        int translatedEnd = languageEnd < 0 ? -1 : indexOf(data, languageEnd + 1);
        if (translatedEnd < 0) {
            return;
        }
        byte[] text = Arrays.copyOfRange(data, translatedEnd + 1, data.length);
        if (data[keywordEnd + 1] == 1) {
            text = inflate(text);
        }
        String value = utf8(text, 0, text.length);
        texts.put(keyword, value);
        texts.put(utf8(data, languageEnd + 1, translatedEnd), value);
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    private static String utf8(byte[] data, int from, int to) {
        return new String(data, from, to - from, StandardCharsets.UTF_8).trim();
    }

    private static byte[] inflate(byte[] compressed) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(compressed))) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}

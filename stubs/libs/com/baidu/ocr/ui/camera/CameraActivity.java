// Stand-in for the Baidu OCR SDK's camera screen (ocr-ui), which no registry serves here.
// Written from this app's calls: takes a picture with the framework's camera app
// (MediaStore.ACTION_IMAGE_CAPTURE), writes it to the "outputFilePath" extra, and returns RESULT_OK
// with the "contentType" extra it was started with (e.g. IDCardFront / IDCardBack).
// The camera app's file is copied byte for byte, so a PNG carrying the card's text (see OCR) reaches
// recognition as it is; a thumbnail, kept when the camera app writes no file, is saved as a JPEG without text.
// The manifest must declare it, e.g.
// <activity android:name="com.baidu.ocr.ui.camera.CameraActivity"
//     android:theme="@android:style/Theme.Translucent.NoTitleBar"
//     android:configChanges="orientation|screenSize|keyboardHidden" />
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    private static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static final String KEY_CONTENT_TYPE = "contentType";

    private static final String TAG = "CameraActivity";
    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_LAUNCHED = "launched";
    private static final String STATE_URI = "uri";

    private boolean launched;
    private Uri pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean(STATE_LAUNCHED);
            pictureUri = savedInstanceState.getParcelable(STATE_URI);
        }
        if (launched) {
            return;
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IDCARD_" + System.currentTimeMillis());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            pictureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "no media store entry; using the camera's thumbnail", e);
        }
        if (pictureUri != null) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
            launched = true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no camera app", e);
            deleteEntry();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCHED, launched);
        outState.putParcelable(STATE_URI, pictureUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean saved = false;
        if (resultCode == RESULT_OK) {
            String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
            if (outputPath != null) {
                File output = new File(outputPath);
                File parent = output.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                saved = pictureUri != null ? copy(pictureUri, output) : saveThumbnail(data, output);
            }
        }
        deleteEntry();
        if (saved) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean copy(Uri from, File to) {
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy the picture", e);
            return false;
        }
    }

    private static boolean saveThumbnail(Intent data, File to) {
        Object thumbnail = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(thumbnail instanceof Bitmap)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(to)) {
            return ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The picture lives on in outputFilePath only. */
    private void deleteEntry() {
        if (pictureUri != null) {
            try {
                getContentResolver().delete(pictureUri, null, null);
            } catch (RuntimeException ignored) {
                // Already gone.
            }
            pictureUri = null;
        }
    }
}

// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector), which no registry serves here.
// The invisible activity behind PictureSelectionModel.forResult(): it opens the framework's picker
// (ACTION_GET_CONTENT, or ACTION_PICK where that is missing) or camera (ACTION_IMAGE_CAPTURE), copies
// what comes back into app files, cuts it to the aspect ratio when crop was asked for, re-encodes it
// when compress was asked for, and returns the LocalMedia list to the caller.
// The manifest must declare it, with a translucent theme, e.g.
// <activity android:name="com.luck.picture.lib.PictureSelectorActivity"
//     android:theme="@android:style/Theme.Translucent.NoTitleBar"
//     android:configChanges="orientation|screenSize|keyboardHidden" />
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's own selector activity, which shows its own album grid and crop screen, this
 * one draws nothing. It starts another app's picker or camera once, keeping the launched flag and
 * camera entry across recreation. On the result, it copies each returned item into the app's cache
 * folder on a worker thread, then cuts and compresses the copies before finishing with the
 * LocalMedia list.
 */
public class PictureSelectorActivity extends Activity {
    private static final String TAG = "PictureSelector";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String STATE_LAUNCHED = "launched";
    private static final String STATE_CAMERA_URI = "camera_uri";
    /** Longest side of a compressed picture. */
    private static final int COMPRESS_MAX_SIDE = 1600;
    private static final int CROP_MAX_SIDE = 2048;

    private PictureSelectionConfig config;
    private boolean launched;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PictureSelectionConfig) getIntent().getSerializableExtra(PictureConfig.EXTRA_CONFIG);
        if (config == null) {
            config = new PictureSelectionConfig();
        }
        if (savedInstanceState != null) {
            launched = savedInstanceState.getBoolean(STATE_LAUNCHED);
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        if (!launched) {
            launched = config.camera ? launchCamera() : launchPicker();
            if (!launched) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LAUNCHED, launched);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    private String mimeFilter() {
        switch (config.mimeType) {
            case PictureConfig.TYPE_VIDEO:
                return "video/*";
            case PictureConfig.TYPE_AUDIO:
                return "audio/*";
            case PictureConfig.TYPE_ALL:
                return "*/*";
            default:
                return "image/*";
        }
    }

    private boolean launchPicker() {
        boolean multiple = config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeFilter());
        if (config.mimeType == PictureConfig.TYPE_ALL) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            startActivityForResult(intent, REQUEST_PICK);
            return true;
        } catch (ActivityNotFoundException e) {
            Uri collection = config.mimeType == PictureConfig.TYPE_VIDEO
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Intent pick = new Intent(Intent.ACTION_PICK, collection);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            try {
                startActivityForResult(pick, REQUEST_PICK);
                return true;
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "no picker app");
                return false;
            }
        }
    }

    private boolean launchCamera() {
        boolean video = config.mimeType == PictureConfig.TYPE_VIDEO;
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = null;
        try {
            ContentValues values = new ContentValues();
            String name = (video ? "VID_" : "IMG_") + System.currentTimeMillis();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
            cameraUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "no media store entry for the camera picture; using its thumbnail", e);
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no camera app", e);
            deleteCameraEntry();
            return false;
        }
    }

    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException ignored) {
                // The entry may already be gone.
            }
            cameraUri = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraEntry();
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (requestCode == REQUEST_CAMERA) {
            if (cameraUri != null) {
                uris.add(cameraUri);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        final Bitmap cameraThumbnail = thumbnail;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LocalMedia> result = collect(uris, cameraThumbnail);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent out = new Intent();
                        out.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
                        setResult(RESULT_OK, out);
                        finish();
                    }
                });
            }
        }, "PictureSelector").start();
    }

    private ArrayList<LocalMedia> collect(List<Uri> uris, Bitmap thumbnail) {
        boolean single = config.selectionMode == PictureConfig.SINGLE || config.maxSelectNum <= 1;
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (!single && config.selectionMedias != null) {
            result.addAll(config.selectionMedias);
        }
        int max = Math.max(1, config.maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        if (thumbnail != null) {
            File file = newFile("jpg");
            if (writeJpeg(thumbnail, file, 95)) {
                picked.add(process(file, "image/jpeg"));
            }
        }
        for (Uri uri : uris) {
            try {
                String mime = getContentResolver().getType(uri);
                // The library leaves GIFs out of its grid when isGif is off. Here they can still
                // be picked in the other app and are dropped afterwards, so the caller may get
                // back fewer items than were chosen.
                if (!config.isGif && "image/gif".equals(mime)) {
                    continue;
                }
                File file = copy(uri, mime);
                if (file != null) {
                    picked.add(process(file, mime));
                }
            } catch (RuntimeException e) {
                // A provider that fails on one item must not keep the others from coming back.
                Log.w(TAG, "skipped " + uri, e);
            }
        }
        if (single) {
            result.clear();
        }
        for (LocalMedia media : picked) {
            // The library's grid stops the user at maxSelectNum. Here extra items picked in the
            // other app are dropped silently after the earlier selection, which stays first.
            if (result.size() >= max) {
                break;
            }
            result.add(media);
        }
        return result;
    }

    private LocalMedia process(File file, String mime) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType(mime != null ? mime : "image/jpeg");
        boolean image = mime == null || mime.startsWith("image/");
        String source = file.getAbsolutePath();
        if (image && config.enableCrop) {
            File cut = cropToAspectRatio(file);
            if (cut != null) {
                media.setCut(true);
                media.setCutPath(cut.getAbsolutePath());
                source = cut.getAbsolutePath();
            }
        }
        if (image && config.isCompress) {
            String compressed = compress(new File(source));
            media.setCompressed(compressed != null);
            media.setCompressPath(compressed);
        }
        return media;
    }

    private File outputDir() {
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "PictureSelector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private File newFile(String extension) {
        return new File(outputDir(), "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + "." + extension);
    }

    private File copy(Uri uri, String mime) {
        String extension = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
        File file = newFile(TextUtils.isEmpty(extension) ? "jpg" : extension);
        ContentResolver resolver = getContentResolver();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }

    /** Decodes with at most maxSide pixels on the longest side, upright per the EXIF orientation. */
    private static Bitmap decode(File file, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // No EXIF: keep as decoded.
        }
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (degrees != 0 || scale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            bitmap = turned;
        }
        return bitmap;
    }

    /** Cuts the largest centred area with the configured aspect ratio (the whole picture if none). */
    private File cropToAspectRatio(File file) {
        Bitmap bitmap = decode(file, CROP_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int x = config.aspectRatioX;
        int y = config.aspectRatioY;
        int cw = w;
        int ch = h;
        if (x > 0 && y > 0) {
            if ((long) w * y > (long) h * x) {
                cw = (int) ((long) h * x / y);
            } else {
                ch = (int) ((long) w * y / x);
            }
        }
        // The library lets the user move and resize its crop frame; this stub always cuts the
        // centre. For example, a 4000x3000 photo decoded to 2048x1536 with ratio 1:1 gives cw =
        // 1536 and a 1536x1536 cut starting at x = 256.
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        File out = newFile("jpg");
        boolean ok = writeJpeg(cut, out, 90);
        if (cut != bitmap) {
            cut.recycle();
        }
        bitmap.recycle();
        return ok ? out : null;
    }

    /** Returns the path of a smaller JPEG copy, or the picture itself when it is already small. */
    private String compress(File file) {
        if (file.length() <= config.minimumCompressSize * 1024L) {
            return file.getAbsolutePath();
        }
        // Compression here is a plain downscale to 1600 px on the longest side at JPEG quality 80,
        // not the library's own compressor. A copy that is not smaller than its source is deleted,
        // and the source path is returned instead.
        Bitmap bitmap = decode(file, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        File out = newFile("jpg");
        boolean ok = writeJpeg(bitmap, out, 80);
        bitmap.recycle();
        if (!ok) {
            return file.getAbsolutePath();
        }
        if (out.length() < file.length()) {
            return out.getAbsolutePath();
        }
        out.delete();
        return file.getAbsolutePath();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            return false;
        }
    }
}

/*
 * A client binds to the service, takes it from the DownloadBinder and calls startDownload (or its
 * alias download) with a URL and a DownloadCallback. The target file is chosen first, the request
 * is built, onStart is posted, and the call is queued on the shared OkHttp client. On the worker
 * thread, writeBody streams the response body to disk and posts percentages as it goes, and then
 * 100 and onSuccess follow. All callbacks go through one main-thread Handler, so they arrive in
 * the order they were posted.
 */
package com.solravio.taigongexpert.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Bound service that downloads one file (the update APK) with OkHttp. The transfer runs on
 * OkHttp's worker thread; every callback is posted to the main thread. The file lands in the
 * app's external files dir under Download/ (internal files dir download/ without external
 * storage), named after the URL's last path segment, and an earlier file of that name is
 * overwritten.
 */
public class DownloadService extends Service {

    /**
     * Every method is called on the main thread. An invalid URL brings onFailure without onStart.
     */
    public interface DownloadCallback {
        void onStart();

        /**
         * Percent done, 0 to 100; 100 is always sent before onSuccess.
         */
        void onProgress(int progress);

        void onSuccess(File file);

        /**
         * The message is ready for display: either a fixed text for an invalid URL, or a prefix
         * followed by the HTTP status code or the exception's message.
         */
        void onFailure(String message);
    }

    /**
     * onBind hands this out, and a bound client calls getService to reach the service instance
     * itself.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one client per service instance, so several downloads share its connection pool and
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void download(String url, DownloadCallback callback) {
        startDownload(url, callback);
    }

    public void startDownload(String url, final DownloadCallback callback) {
        // This also creates the directory, and it runs before the URL is checked.
        final File file = targetFile(url);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postFailure(callback, "下载地址无效");
            return;
        }
        // Posting this before enqueue means onStart runs before any progress, success or failure
        // that this call posts.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, "下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postFailure(callback, "下载失败：HTTP " + response.code());
                        return;
                    }
                    // This blocks the OkHttp worker thread until the whole body is on disk.
                    writeBody(response.body(), file, callback);
                    // writeBody never posts 100 itself, so this is the only 100 for the download.
                    postProgress(callback, 100);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    postFailure(callback, "下载失败：" + e.getMessage());
                } finally {
                    // Closing in finally frees the connection on every path, including the HTTP
                    // error return.
                    response.close();
                }
            }
        });
    }

    /**
     * Progress is posted only when the length is known and the percentage has changed.
     */
    private void writeBody(ResponseBody body, File file, DownloadCallback callback) throws IOException {
        // The length is -1 when the server sends none; the guard below then posts no progress, and
        // only the final 100 appears.
        long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // With a total of 1,000,000 bytes and a first read that fills the 8192-byte
                    // buffer, this gives 819200 / 1000000 = 0, which is posted because
                    // lastProgress starts at -1; a second full read gives 1.
                    int progress = (int) (done * 100 / total);
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        postProgress(callback, progress);
                    }
                }
            }
        }
    }

    private File targetFile(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        dir.mkdirs();
        // A path ending in /files/app.apk gives "app.apk", and the query string is not part of the
        // segment. A URL with no path segment falls back to download.apk.
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return new File(dir, TextUtils.isEmpty(name) ? "download.apk" : name);
    }

    private void postProgress(final DownloadCallback callback, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }

    private void postFailure(final DownloadCallback callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }
}

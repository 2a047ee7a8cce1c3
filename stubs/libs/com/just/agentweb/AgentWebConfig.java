// Stand-in for AgentWeb 4.x (com.just.agentweb:agentweb), which no registry serves here.
// Written from this app's calls: clears the WebView's disk cache files of this app.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    public static void clearDiskCache(Context context) {
        if (context == null) {
            return;
        }
        File[] roots = {context.getCacheDir(), new File(context.getApplicationInfo().dataDir, "app_webview")};
        for (File root : roots) {
            File[] children = root != null ? root.listFiles() : null;
            if (children == null) {
                continue;
            }
            for (File child : children) {
                String name = child.getName();
                if (name.equals("org.chromium.android_webview") || name.startsWith("webviewCache")
                        || name.equals("WebView") || name.equals("Cache") || name.equals("Code Cache")) {
                    delete(child);
                }
            }
        }
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

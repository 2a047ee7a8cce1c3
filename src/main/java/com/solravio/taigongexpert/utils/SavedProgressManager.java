/*
 * Keeps video playback positions in a static map shared by all instances and keyed by the URL's
 * hashCode, so a position outlives any one player. Two URLs with equal hash codes share one entry.
 */
package com.solravio.taigongexpert.utils;

import android.text.TextUtils;

import com.dueeeke.videoplayer.player.ProgressManager;

import java.util.LinkedHashMap;

public class SavedProgressManager extends ProgressManager {
    private static LinkedHashMap<Integer, Long> progressMap = new LinkedHashMap();

    public void removeProgress(String url) {
        progressMap.remove(Integer.valueOf(url.hashCode()));
    }

    public long getSavedProgress(String url) {
        // A null, empty or unknown URL reads as 0.
        return (TextUtils.isEmpty(url) || !progressMap.containsKey(Integer.valueOf(url.hashCode()))) ? 0 : progressMap.get(Integer.valueOf(url.hashCode())).longValue();
    }

    public void saveProgress(String url, long progress) {
        if (!TextUtils.isEmpty(url)) {
            // Saving 0 removes the entry, and a missing entry reads back as 0 anyway.
            if (progress == 0) {
                removeProgress(url);
            } else {
                progressMap.put(Integer.valueOf(url.hashCode()), Long.valueOf(progress));
            }
        }
    }
}

/*
 * Maps an askId to a JPEG file named by the id in the app's internal files directory, so id 42
 * gives 42.jpg.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;

import java.io.File;

public class ImageFileUtils {
    public static File getImageFile(Context context, long askId) {
        return new File(context.getFilesDir(), String.valueOf(askId) + ".jpg");
    }
}

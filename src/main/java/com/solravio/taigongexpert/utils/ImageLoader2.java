/*
 * Glide wrappers that load a URL as a bitmap into an ImageView, center-cropped, with one drawable
 * used as both the placeholder and the error image. The three loadImage overloads differ in what
 * Glide ties the request's lifecycle to: an Activity, a Fragment or a Context. The other helpers
 * put a fixed server base in front of a relative path and then hand off to the Context overload.
 */
package com.solravio.taigongexpert.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solravio.taigongexpert.R;

public class ImageLoader2 {
    private static RequestOptions buildRequestOptions(int defaultDrawableId) {
        // The same resource shows while loading and after a failure, so a failed load looks the
        // same as one still pending.
        return new RequestOptions().placeholder(defaultDrawableId).error(defaultDrawableId).centerCrop();
    }

    public static void loadImage(Activity activity, String url, int defaultDrawableId, ImageView imageView) {
        Glide.with(activity).asBitmap().load(url).apply(buildRequestOptions(defaultDrawableId)).into(imageView);
    }

    public static void loadImage(Context context, String url, int defaultDrawableId, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).apply(buildRequestOptions(defaultDrawableId)).into(imageView);
    }

    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        // Goes through the upload base URL, with the default head image as the placeholder.
        loadUploadImage(context, url, R.mipmap.head_default, imageView);
    }

    public static void loadImage(Fragment fragment, String url, int defaultDrawableId, ImageView imageView) {
        Glide.with(fragment).asBitmap().load(url).apply(buildRequestOptions(defaultDrawableId)).into(imageView);
    }

    public static void loadUploadImage(Context context, String url, int defaultDrawableId, ImageView imageView) {
        loadImage(context, "http://auth.provider.example:8022/upload/images/" + url, defaultDrawableId, imageView);
    }

    public static void loadSmallImage(Context context, String url, ImageView imageView) {
        loadImage(context, "http://attach.media.example/" + url, R.mipmap.little_pic_place, imageView);
    }

    public static void loadAttachImage(Context context, String url, int defaultDrawableId, ImageView imageView) {
        loadImage(context, "http://attach.media.example/" + url, defaultDrawableId, imageView);
    }

    public static void loadDtpImage(Context context, String url, ImageView imageView) {
        loadImage(context, "http://attach.media.example/" + url, R.mipmap.dtp, imageView);
    }
}

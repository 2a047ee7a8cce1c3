/*
 * Opens the PictureSelector image picker in three preset setups, and each returns its result to
 * the caller under request code 909.
 */
package com.solravio.taigongexpert.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;

import java.util.List;

public class PictureSelectorHelper {
    /**
     * All three chains end in the same forResult(909) call, so keep that value identical across them when
     * changing one.
     */
    public static void openMultiPicker(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        // Gallery multi-select of up to maxSelectNum images, with a camera entry and preview.
        // selectList marks the items already chosen, GIFs are left out, and the output is
        // compressed with a minimum compress size of 100.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_white_style).maxSelectNum(maxSelectNum).imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE).isZoomAnim(true).isCamera(true).previewImage(true).compress(true).isGif(false).glideOverride(160, 160).previewVideo(false).selectionMedia(selectList).openClickSound(false).minimumCompressSize(100).forResult(909);
    }

    public static void openCropPicker(Fragment fragment) {
        // Takes a single image from the gallery with no camera entry and crops it to a fixed 1:1
        // frame, with no free-style crop, rotation or grid. The result is then compressed and
        // returned to the Fragment.
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).theme(R.style.picture_white_style).maxSelectNum(1).imageSpanCount(4).isZoomAnim(true).isCamera(false).previewImage(false).freeStyleCropEnabled(false).compress(true).selectionMode(PictureConfig.SINGLE).isGif(false).glideOverride(160, 160).previewVideo(false).enableCrop(true).minimumCompressSize(100).circleDimmedLayer(false).rotateEnabled(false).showCropFrame(true).showCropGrid(false).previewEggs(false).withAspectRatio(1, 1).forResult(909);
    }

    public static void openImagePicker(Fragment fragment) {
        // Uses the same square crop and compression settings as the gallery picker, but takes the
        // photo from the camera.
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage()).theme(R.style.picture_white_style).isZoomAnim(true).compress(true).freeStyleCropEnabled(false).selectionMode(PictureConfig.SINGLE).glideOverride(160, 160).previewVideo(false).withAspectRatio(1, 1).enableCrop(true).minimumCompressSize(100).circleDimmedLayer(false).rotateEnabled(false).showCropFrame(true).showCropGrid(false).previewEggs(false).forResult(909);
    }
}

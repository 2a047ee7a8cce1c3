package com.solravio.taigongexpert.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.b_2;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;

import java.util.List;

public class PictureSelectorHelper {
    /**
     * All three chains end in the same f(909) call, so keep that value identical across them when
     * changing one.
     */
    public static void openMultiPicker(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        b_2.a(activity).a(com.luck.picture.lib.config.a.b()).a(R.style.picture_white_style).c(maxSelectNum).d(4).b(2).l(true).j(true).i(true).g(true).h(false).b(160, 160).k(false).a(selectList).m(false).e(100).f(909);
    }

    public static void openCropPicker(Fragment fragment) {
        b_2.a(fragment).a(com.luck.picture.lib.config.a.b()).a(R.style.picture_white_style).c(1).d(4).l(true).j(false).i(false).b(false).g(true).b(1).h(false).b(160, 160).k(false).a(true).e(100).d(false).f(false).c(true).e(false).n(false).a(1, 1).f(909);
    }

    public static void openImagePicker(Fragment fragment) {
        b_2.a(fragment).b(com.luck.picture.lib.config.a.b()).a(R.style.picture_white_style).l(true).g(true).b(false).b(1).b(160, 160).k(false).a(1, 1).a(true).e(100).d(false).f(false).c(true).e(false).n(false).f(909);
    }
}

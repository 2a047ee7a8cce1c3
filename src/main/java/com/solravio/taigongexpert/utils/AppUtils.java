package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solravio.taigongexpert.base.BaseApplication;

/**
 * Facts about this app and the apps installed beside it. The no-context methods use the
 * application instance.
 */
public class AppUtils {

    /**
     * The last part of the App-Agent header: the platform and its API level, e.g. "android-28".
     * Plain ASCII, as header values must be.
     */
    public static String getAppAgent() {
        return "android-" + Build.VERSION.SDK_INT;
    }

    /**
     * The manifest's versionCode, compared with the server's versionNum; 0 if it can't be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The manifest's versionName, e.g. "1.0"; "" if it can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isAppInstalled(String packageName) {
        return getPackageInfo(BaseApplication.getInstance(), packageName) != null;
    }

    public static boolean isQQInstalled() {
        return isAppInstalled("com.tencent.mobileqq");
    }

    /**
     * Tim is Tencent's office client; it also opens mqqwpa links.
     */
    public static boolean isQQOrTimInstalled() {
        return isQQInstalled() || isAppInstalled("com.tencent.tim");
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

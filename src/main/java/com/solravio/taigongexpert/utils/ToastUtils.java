/*
 * Every public helper goes through one private show method. That method drops empty text and
 * builds a new Toast on the application instance, so callers need no Activity.
 */
package com.solravio.taigongexpert.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.solravio.taigongexpert.base.BaseApplication;

/**
 * Plain system toasts on the application context. The many names are the ones the screens call;
 * showLong and showLongToast stay up for Toast.LENGTH_LONG, every other one for LENGTH_SHORT. An
 * empty or null message shows nothing. Call on the main thread.
 */
public class ToastUtils {

    /**
     * This is the only place where the empty check and the duration are applied, so a change here
     * reaches every helper.
     */
    private static void show(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // This needs BaseApplication.getInstance() to return the running application. Each call
        // makes a new Toast and cancels none shown earlier.
        Toast.makeText(BaseApplication.getInstance(), message, duration).show();
    }

    /**
     * This and every alias down to showFailMessage is the same short toast; the names only differ
     * for the callers.
     */
    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showText(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showTip(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showNotice(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showInfo(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showInfoToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showWarningToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showError(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showFailMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * This and showLongToast are the only helpers that pass LENGTH_LONG.
     */
    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }
}

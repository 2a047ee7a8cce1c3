/*
 * Counts a non-empty stored token preference as logged in, and opens the login screen when the
 * token is missing.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solravio.taigongexpert.module.account.LoginActivity;

public class LoginHelper {
    public static boolean isLoggedIn() {
        String token = (String) SpUtils.getPreference("token", "");
        return !TextUtils.isEmpty(token);
    }

    public static boolean loginRedirectIfNoToken(Context context) {
        return loginRedirectIfTokenEmpty(context, (String) SpUtils.getPreference("token", ""));
    }

    public static boolean loginRedirectIfTokenEmpty(Context context, String token) {
        // Returns true when it launched LoginActivity, so callers can stop their own action. A
        // null token and an empty token both redirect.
        boolean redirect = token == null || TextUtils.isEmpty(token);
        if (redirect) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return redirect;
    }
}

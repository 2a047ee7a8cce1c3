/*
 * Activity base that, once the base class onCreate has run, switches the status bar to light mode
 * through QMUIStatusBarHelper so its icons suit a light background.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class StatusBarLightActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
}

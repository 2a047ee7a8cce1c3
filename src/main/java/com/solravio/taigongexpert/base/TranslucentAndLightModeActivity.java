/*
 * Activity base that applies light status bar mode and then translucency. It keeps
 * StatusBarHelper's light-mode result in translucentStatusBar for subclasses to read.
 */
package com.solravio.taigongexpert.base;

import android.os.Bundle;

public class TranslucentAndLightModeActivity extends BaseActivity {

    protected boolean translucentStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translucentStatusBar = StatusBarHelper.setStatusBarLightMode(this);
        StatusBarHelper.translucent(this);
    }

}

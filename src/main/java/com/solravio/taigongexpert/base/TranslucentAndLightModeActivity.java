package com.solravio.taigongexpert.base;

import android.os.Bundle;

public class TranslucentAndLightModeActivity extends BaseActivity {

    protected boolean isLightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLightMode = StatusBarHelper.setStatusBarLightMode(this);
        StatusBarHelper.translucent(this);
    }

}

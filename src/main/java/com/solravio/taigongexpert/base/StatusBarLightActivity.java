package com.solravio.taigongexpert.base;

import android.os.Bundle;

public class StatusBarLightActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.qmuiteam.qmui.a.h.b(this);
    }
}

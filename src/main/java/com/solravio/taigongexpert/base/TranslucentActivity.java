package com.solravio.taigongexpert.base;

import android.os.Bundle;

public class TranslucentActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.qmuiteam.qmui.a.h.a(this);
    }
}

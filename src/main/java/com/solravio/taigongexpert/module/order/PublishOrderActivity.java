/*
 * Displays the activity_publish_order layout on the translucent light-mode base activity and does
 * nothing else.
 */
package com.solravio.taigongexpert.module.order;

import android.os.Bundle;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.TranslucentAndLightModeActivity;

public class PublishOrderActivity extends TranslucentAndLightModeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_order);
    }
}

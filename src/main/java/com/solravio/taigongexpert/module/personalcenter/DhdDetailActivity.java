/*
 * Shows the detail of a pending question. onCreate inflates the layout and binds the three text
 * views, then fills them from the launching intent's "content", "time", "province" and "city"
 * extras. Binding must come before the setText calls, because the fields stay null until then.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;

public class DhdDetailActivity extends BaseLcActivity {


    @Bind(R.id.nameview)
    public TextView nameview;
    @Bind(R.id.timeview)
    public TextView timeview;
    @Bind(R.id.addressview)
    public TextView addressview;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dhd);
        ButterKnife.bind(this);
        intent = getIntent();
        initToolbar("待回答详情页");
        nameview.setText(intent.getStringExtra("content"));
        String newtimes = intent.getStringExtra("time");
        // Show only the date part of the timestamp
        if (newtimes.length() > 10) {
            newtimes = newtimes.substring(0, 10);
        }
        timeview.setText("提问时间：" + newtimes);
        addressview.setText("信息所在地：" + intent.getStringExtra("province") + "-" + intent.getStringExtra("city"));

    }
}

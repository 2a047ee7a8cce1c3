package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.personalcenter.fragment.AnswerCollectionFragment;

/**
 * Hosts AnswerCollectionFragment ("回答征集", the paid questions I raced for). Opened from the Me tab
 * for result; having seen the list it answers RESULT_OK, which clears the Me tab's badge.
 */
public class AnswerCollectionActivity extends StatusBarLightActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_collection);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(v -> finish());
        mTvTitle.setText("回答征集");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new AnswerCollectionFragment())
                    .commit();
        }
        setResult(RESULT_OK);
    }

}

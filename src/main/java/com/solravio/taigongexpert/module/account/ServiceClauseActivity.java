/*
 * Shows the registration service terms by loading a fixed web page into the bound WebView when the
 * activity is created.
 */
package com.solravio.taigongexpert.module.account;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

/**
 * 太公问答注册服务条款
 */
public class ServiceClauseActivity extends StatusBarLightActivity {

    @Bind(R.id.content)
    WebView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_clause);
        ButterKnife.bind(this);

        // The address is already percent-encoded, so it goes to loadUrl unchanged, and the page is
        // fetched again each time the screen opens.
        String url = "http://auth.service.example:8022/upload/files/%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE/%E5%A4%AA%E5%85%AC%E9%97%AE%E7%AD%94%E6%B3%A8%E5%86%8C%E6%9C%8D%E5%8A%A1%E6%9D%A1%E6%AC%BE.html";
        mContent.loadUrl(url);
    }
}

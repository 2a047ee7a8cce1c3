/*
 * Loads a supplier's company page into a WebView by appending the id extra to a fixed address,
 * with back and share buttons in the title bar. Sharing passes the page's current title and the
 * same id to SocialShareHelper.shareCompany. The WebView is destroyed along with the activity.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.SocialShareHelper;

/**
 * One supplier's company page (the same page the supplier share link opens), with back and share.
 */
public class SupplierDetailActivity extends StatusBarLightActivity implements View.OnClickListener {
    private static final String DETAIL_URL = "http://www.qa-share.example/wdShare/companyDetail.html?id=";
    private WebView mWebView;

    /**
     * The id extra is the screen's only input; onCreate and the share button both read it back
     * from the intent.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, SupplierDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_detail);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("供应商详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript is enabled for the page's own scripts, and setting a WebViewClient keeps
        // followed links inside this WebView instead of handing them to a browser.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(DETAIL_URL + getIntent().getStringExtra("id"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The page title is the company name once the page has loaded.
                SocialShareHelper.shareCompany(this, mWebView.getTitle(), getIntent().getStringExtra("id"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released ahead of
        // the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}

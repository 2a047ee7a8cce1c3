/*
 * Shows one tender notice as a web page inside the activity. start puts the notice id and title
 * into the intent. onCreate binds the views, and initAgentWeb then builds an AgentWeb inside the
 * container and loads a page whose query carries that id and the share flag. The activity's pause,
 * resume and destroy are passed on to AgentWeb's lifecycle, so agentWeb must already exist by
 * then. The share icon builds the same link with the flag set to 1 and passes it to
 * SocialShareHelper. Page JavaScript can call transmitToken through the interface name "method".
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;

public class TenderNoticeDetailActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.web_container)
    LinearLayout mWebContainer;
    /**
     * Stays null until initAgentWeb runs in onCreate; onPause, onResume and onDestroy use it
     * without a null check.
     */
    protected AgentWeb agentWeb;
    /**
     * 是否分享 0.不分享  1.分享
     */
    private int shareFlag = 0;

    /**
     * Does nothing when context is null. Otherwise it starts this screen with the "id" and "title"
     * extras, which initAgentWeb and the share handler read back from getIntent.
     */
    public static void start(Context context, String id, String title) {
        if (context != null) {
            Intent intent = new Intent(context, TenderNoticeDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views and attaches the web view
     * to mWebContainer. The page query uses shareFlag as it is at that moment, 0 on creation, so
     * the in-app page loads with isShare=0. A missing "id" extra is concatenated into the query as
     * the text "null".
     */
    private void initAgentWeb() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("招采详情");
        mIvShare.setVisibility(View.VISIBLE);
        agentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_layout, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go("http://www.share-site.example/wdShare/purchase.html?procurementId=" + getIntent().getStringExtra("id") + "&isShare=" + shareFlag);
        // These settings are applied after go has already started the load. Registering this
        // activity under "method" lets page JavaScript call its @JavascriptInterface methods, here
        // transmitToken.
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(this, "method");
    }

    /**
     * Both overrides only call the default implementation, so alerts and page titles behave as if
     * no client were set, and the title bar keeps its fixed text.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * onPageFinished does nothing. The other two overrides log and then keep the default
     * behaviour, and shouldOverrideUrlLoading returns the superclass result.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("TenderNoticeDetailActiv", "onPageStarted() 页面加载开始: view = [" + view + "], url = [" + url + "], favicon = [" + favicon + "]");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("TenderNoticeDetailActiv", "shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_notice_detail);
        ButterKnife.bind(this);
        initAgentWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AgentWeb disk cache is cleared each time this screen is destroyed, before AgentWeb's
        // own teardown runs.
        AgentWebConfig.clearDiskCache(this);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause; in onResume it is resumed
        // before the activity's onResume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Setting the flag to 1 affects only the link that is shared; the page already on
                // screen keeps the value it was loaded with. This is the last case, so the missing
                // break has nothing to fall into.
                shareFlag = 1;
                String url = "http://www.share-site.example/wdShare/purchase.html?procurementId=" + getIntent().getStringExtra("id") + "&isShare=" + shareFlag;
                SocialShareHelper.shareLink(this, getIntent().getStringExtra("title"), getString(R.string.tender_notice_share_little_title), url);
        }
    }

    /**
     * WebView calls this from page JavaScript on a background thread, not the UI thread. It
     * returns the stored token string, or an empty string when none is saved.
     */
    @JavascriptInterface
    public String transmitToken() {
        return (String) SpUtils.getPreference("bai_ke_token", "");
    }

}

/*
 * Base screen that shows a web page from getUrl inside an AgentWeb view, under a title bar with a
 * back button and a right-hand button that opens the prize record screen. Subclasses supply the
 * URL and fill in the title bar and listeners. onCreate calls initTitleBar before the page starts
 * loading and initListeners afterwards. When a page on the same origin as getUrl finishes loading,
 * the stored token is passed to it through its getToken script function. Activity pause, resume
 * and destroy are forwarded to AgentWeb's lifecycle.
 */
package com.solravio.taigongexpert.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.just.agentweb.DefaultWebClient;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.module.homepage.PrizeRecordActivity;
import com.solravio.taigongexpert.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePresentActivity extends StatusBarLightActivity {

    protected AgentWeb agentWeb;

    @Bind(R.id.web_container)
    LinearLayout mWebContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    protected TextView mTvTitle;
    @Bind(R.id.tv_right)
    protected TextView mTvRight;

    protected abstract void initListeners();

    protected abstract void initTitleBar();

    protected abstract String getUrl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before mIvBack and the subclass hooks touch them.
        setContentView(R.layout.activity_base_present);
        ButterKnife.bind(this);
        Log.d("BasePresentActivity", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        mIvBack.setVisibility(View.VISIBLE);
        initTitleBar();
        // go(getUrl()) starts loading at once, so getUrl must already work during onCreate. Load
        // errors in the main frame show the agentweb_error_page layout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(com.just.agentweb.AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Lets page scripts open windows without a user gesture.
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // releaseResources runs after the base class teardown and before the web view is
        // destroyed.
        super.onDestroy();
        releaseResources();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity, and in onResume it is resumed before the
        // activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Subclass hook for cleanup on destroy; it does nothing here.
     */
    protected void releaseResources() {

    }

    /**
     * Compares scheme and host without regard to case, and the port exactly. Uri.getPort returns
     * -1 when no port is written, so a URL that writes port 443 does not match one that omits it:
     * 443 against -1 returns false. A null on either side also returns false.
     */
    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * Both overrides only defer to the default behaviour.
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

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The token is sent only to pages on the same origin as the start URL; other pages are
            // left untouched.
            if (!isSameOrigin(url, getUrl())) {
                return;
            }
            // Reads bai_ke_token with an empty-string default, so a page loaded without a stored
            // token receives an empty token.
            String token = (String) SpUtils.getPreference("bai_ke_token", "");
            JSONObject object = new JSONObject();
            try {
                object.put("token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes the JSON object as a script literal, for example getToken({"token":"abc"});
            // the loaded page must define getToken for this to have any effect.
            view.loadUrl("javascript:getToken(" + object.toString() + ")");
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, PrizeRecordActivity.class));
                break;
        }
    }
}

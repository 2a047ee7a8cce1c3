/*
 * Shows one fixed web page below a title bar, hosted by AgentWeb inside mWebContainer. onCreate
 * inflates the layout, binds the views, sets the title, then builds AgentWeb and loads the page.
 * Pause, resume and destroy are passed on to AgentWeb's lifecycle, and the back button finishes
 * the activity.
 */
package com.solravio.taigongexpert.module.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class IntelligenceIntroduceActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.web_container)
    LinearLayout mWebContainer;

    /**
     * Built in setupAgentWeb during onCreate. onPause, onResume and onDestroy dereference it, so
     * they depend on onCreate having run.
     */
    private AgentWeb agentWeb;

    /**
     * Both overrides only call super, so title and alert handling keep WebChromeClient's default
     * behaviour.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    /**
     * onPageStarted and onPageFinished are empty and do not call super. URL loading is left to the
     * default.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };

    /**
     * Needs mWebContainer bound first, because the web view is added to it and fills it.
     */
    private void setupAgentWeb() {
        // Builds in one chain: the web view fills the container at match-parent size, shows the
        // default progress indicator and uses the two clients above, and the page starts loading
        // at the end of the chain.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go("http://www.quiz-portal.example/quizProject/send.html");
    }

    private void initTitleBar() {
        mTvTitle.setText("教你如何发情报获取更多赏金");
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_introduce);
        // Binding must come before initTitleBar and setupAgentWeb, since both use the bound
        // fields.
        ButterKnife.bind(this);
        initTitleBar();
        setupAgentWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the web disk cache on every destroy, then destroys the web view.
        AgentWebConfig.clearDiskCache(this);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The web view resumes before the activity's own resume.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

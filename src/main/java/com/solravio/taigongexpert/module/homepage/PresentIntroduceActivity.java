/*
 * Opens the activity introduction page in the shared web screen and gives its scripts a
 * PresentBridge built with 1 as "android".
 */
package com.solravio.taigongexpert.module.homepage;

import com.just.agentweb.AgentWebConfig;
import com.solravio.taigongexpert.base.BasePresentActivity;
import com.solravio.taigongexpert.module.homepage.present.PresentBridge;

public class PresentIntroduceActivity extends BasePresentActivity {

    @Override
    protected void initListeners() {
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new PresentBridge(1, this));
    }

    @Override
    protected void initTitleBar() {
        mTvTitle.setText("活动介绍");
    }

    @Override
    protected String getUrl() {
        return "https://www.quiz-site.example/quizgame/active.html";
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // The disk cache is cleared after the base release, so the next visit reloads the page
        // from the network.
        AgentWebConfig.clearDiskCache(this);
    }
}

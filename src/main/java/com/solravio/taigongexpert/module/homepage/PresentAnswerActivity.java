/*
 * Opens the quiz page in the shared web screen titled for answering, and exposes to its scripts a
 * PresentBridge built with 2 under the name "android".
 */
package com.solravio.taigongexpert.module.homepage;

import com.solravio.taigongexpert.base.BasePresentActivity;
import com.solravio.taigongexpert.module.homepage.present.PresentBridge;

public class PresentAnswerActivity extends BasePresentActivity {

    @Override
    protected void initListeners() {
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new PresentBridge(2, this));
    }

    @Override
    protected void initTitleBar() {
        mTvTitle.setText("开始答题");
    }

    @Override
    protected String getUrl() {
        return "https://www.quiz-site.example/quizgame/quiz.html";
    }
}

/*
 * Opens an advert link in an AgentWeb view placed inside web_container, with the title taken from
 * the extras, and reports a view of the advert each time the activity is created. start and
 * startForResult build the same intent. The AgentWeb instance is driven through its lifecycle from
 * onPause, onResume and onDestroy.
 */
package com.solravio.taigongexpert.module.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows an advert's page. Opening it records a view of the advert; leaving it returns RESULT_OK,
 * which the splash screen takes as "go on to MainActivity".
 */
public class AdvWebActivity extends StatusBarLightActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mWebContainer;

    private AgentWeb agentWeb;

    public static void start(Context context, String link, String advertiseId, String title) {
        context.startActivity(buildIntent(context, link, advertiseId, title));
    }

    /**
     * Only this entry point lets the caller see the RESULT_OK that finish sets; start discards it.
     */
    public static void startForResult(Activity activity, String link, String advertiseId, String title, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, link, advertiseId, title), requestCode);
    }

    private static Intent buildIntent(Context context, String link, String advertiseId, String title) {
        Intent intent = new Intent(context, AdvWebActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("advertiseId", advertiseId);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_web);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mWebContainer = findViewById(R.id.web_container);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(v -> finish());
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // The error layout replaces the page when the main frame fails to load, and the link from
        // the extras starts loading immediately.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("link"));
        // This runs on every onCreate, so a recreated activity reports the view again.
        reportView(getIntent().getStringExtra("advertiseId"));
    }

    private void reportView(String advertiseId) {
        // A null or empty advertise id skips the report.
        if (TextUtils.isEmpty(advertiseId)) {
            return;
        }
        TaiGongApi.reportAdvertiseView(advertiseId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // The reply and any error are ignored; the report never affects the page.
                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void finish() {
        // Every call to finish sets RESULT_OK first, so the back arrow and any other exit through
        // finish return the same result.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause and resumed before its
        // onResume, so the page stops and restarts along with the screen.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // AgentWeb tears down its web view here; nothing uses agentWeb after this.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

}

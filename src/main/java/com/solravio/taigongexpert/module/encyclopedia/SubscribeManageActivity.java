/*
 * Edits the user's subscription conditions, all kept in one shared object in AppDataCache. On
 * opening, the screen shows the cached condition at once and then asks the presenter for the
 * server copy, which comes back through showCondition and replaces the cache. Each editor screen
 * is started for a result, and on RESULT_OK the labels are redrawn from the cache. The subscribe
 * button has the presenter submit, and onSubscribed closes the screen.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.module.encyclopedia.presenter.SubscribeConditionContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.SubscribeConditionPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ToastUtils;

/**
 * Subscription conditions: region, industry, phase and keywords. Each row opens its editor, which
 * writes into the condition cached in AppDataCache; subscribe submits that condition and returns
 * RESULT_OK.
 */
public class SubscribeManageActivity extends StatusBarLightActivity implements SubscribeConditionContract.SubscribeConditionView,
        View.OnClickListener {
    /**
     * The four request codes only tell the editors apart when they are started; onActivityResult
     * does not check them.
     */
    private static final int REQUEST_REGION = 1;
    private static final int REQUEST_INDUSTRY = 2;
    private static final int REQUEST_PHASE = 3;
    private static final int REQUEST_KEYWORD = 4;

    private TextView mTvRegion;
    private TextView mTvIndustry;
    private TextView mTvPhase;
    private TextView mTvKeyword;
    private SubscribeConditionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_manage);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("订阅管理");
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mTvIndustry = (TextView) findViewById(R.id.tv_industry);
        mTvPhase = (TextView) findViewById(R.id.tv_phase);
        mTvKeyword = (TextView) findViewById(R.id.tv_keyword);
        // The back arrow, the four condition rows and the subscribe button all go to onClick.
        int[] clickable = {R.id.iv_back, R.id.region_container, R.id.industry_container, R.id.phase_container,
                R.id.keyword_container, R.id.tv_subscribe};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        presenter = new SubscribeConditionPresenter(this);
        // showCondition dereferences its argument, so a condition must already be cached when this
        // screen opens.
        showCondition(AppDataCache.getInstance().getSubscribeCondition());
        showLoading();
        presenter.loadSubscribeCondition();
    }

    @Override
    public void showCondition(SubscribeConditionResponse.DataBean s) {
        // Writing the loaded condition back into the cache makes it the object the editors change,
        // so their edits start from the server copy.
        AppDataCache.getInstance().setSubscribeCondition(s);
        showText(mTvRegion, s.getAddressStr());
        showText(mTvIndustry, s.getTypeStr());
        showText(mTvPhase, s.getPhaseStr());
        showText(mTvKeyword, s.getKeywordStr());
    }

    private void showText(TextView textView, String text) {
        // A null or empty value is shown as "不限"; for example, a condition with no keywords shows
        // "不限" in the keyword row.
        textView.setText(TextUtils.isEmpty(text) ? "不限" : text);
    }

    @Override
    public void onSubscribed() {
        ToastUtils.showToast("订阅成功");
        // RESULT_OK tells the screen that opened this one that the subscription was submitted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors change the cached condition in place; only the shown texts need refreshing.
        if (resultCode == Activity.RESULT_OK) {
            showCondition(AppDataCache.getInstance().getSubscribeCondition());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.region_container:
                startActivityForResult(new Intent(this, ProjectRegionActivity.class), REQUEST_REGION);
                break;
            case R.id.industry_container:
                startActivityForResult(new Intent(this, IndustryActivity.class), REQUEST_INDUSTRY);
                break;
            case R.id.phase_container:
                startActivityForResult(new Intent(this, ProjectPhaseActivity.class), REQUEST_PHASE);
                break;
            case R.id.keyword_container:
                startActivityForResult(new Intent(this, CustomKeyActivity.class), REQUEST_KEYWORD);
                break;
            case R.id.tv_subscribe:
                showLoading();
                presenter.subscribe();
                break;
            default:
                break;
        }
    }
}

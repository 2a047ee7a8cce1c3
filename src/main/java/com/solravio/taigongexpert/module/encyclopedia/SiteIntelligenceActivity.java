/*
 * Shows the site intelligence screen: a title bar, a list fragment placed into fragment_container,
 * and a scrolling bulletin strip filled from a network call. onCreate binds the views, adds the
 * fragment only on a fresh start, sets up the title bar, and then calls getRollMessage with 50.
 * The response is turned into a list of strings that drives the bulletin adapter. The strip is
 * hidden when that list is empty or when the user taps iv_delete.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.RollMessageResponse;
import com.solravio.taigongexpert.module.homepage.ShareSearchActivity;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.library.view.BulletinView;

/**
 * 工地情报界面
 */
public class SiteIntelligenceActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.bulletin_view)
    BulletinView mBulletinView;
    @Bind(R.id.scroll_container)
    LinearLayout mScrollContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_intelligence);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // only when savedInstanceState is null avoids two copies. commitAllowingStateLoss lets the
        // commit proceed even after state has been saved.
        if (savedInstanceState == null) {
            HomeRecommendListFragment fragment = HomeRecommendListFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
        initViews();
        loadRollMessages();
    }

    private void loadRollMessages() {
        TaiGongApi.getRollMessage(50)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<RollMessageResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(RollMessageResponse rollMessageResponse) {
                        handleRollMessages(rollMessageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    private void handleRollMessages(RollMessageResponse response) {
                        // A null response or null data returns without touching the strip, so its
                        // visibility stays as it was.
                        if (null == response) {
                            return;
                        }

                        RollMessageResponse.DataBean data = response.getData();
                        if (null == data) {
                            return;
                        }

                        List<RollMessageResponse.PageDataBean> pageData = data.getPageData();
                        final List<String> items = new ArrayList<>();
                        // Only each item's content text is kept, in the order received. For
                        // example, three items give the adapter three strings and make the strip
                        // visible.
                        for (int i = 0; i < pageData.size(); i++) {
                            items.add(pageData.get(i).getContent());
                        }
                        // 如果跑马灯消息没有，则隐藏控件
                        mScrollContainer.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                        // The anonymous adapter reads the final items list. For each position,
                        // getView inflates looper_text and limits it to one line ending in an
                        // ellipsis.
                        mBulletinView.setAdapter(new me.bakumon.library.adapter.BulletinAdapter<String>(activity, items) {
                            @Override
                            public View getView(int position) {
                                TextView textView = (TextView) getRootView(R.layout.looper_text);
                                textView.setSingleLine();
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setText(items.get(position));
                                return textView;
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("工地情报");
        // iv_share gets the home_icon_ss_normal image and is made visible. Tapping it opens
        // ShareSearchActivity through onViewClicked.
        mIvShare.setImageResource(R.mipmap.home_icon_ss_normal);
        mIvShare.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                startActivity(new Intent(activity, ShareSearchActivity.class));
                break;
            case R.id.iv_delete:
                // Only the container is hidden; the bulletin adapter and its messages stay in
                // place for this screen instance.
                mScrollContainer.setVisibility(View.GONE);
                break;
        }
    }
}

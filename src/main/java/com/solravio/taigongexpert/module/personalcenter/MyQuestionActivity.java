/*
 * Shows the user's questions in two tabs, one for pending answers and one for answered, each
 * backed by its own fragment in a ViewPager. onCreate must set titles before initTabs, which reads
 * them to build the tabs and the pager adapter. It then sends cancelRedPoint to the server. A
 * RESULT_OK result for request code 200 makes the answered fragment reload from its first page.
 * Leaving by either back path always reports RESULT_OK to the caller.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.module.personalcenter.fragment.DhdFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.YhdFragment;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.container)
    ViewPager mContainer;

    /**
     * Tab labels. titles[i] labels fragments.get(i), so the two must stay in the same order.
     */
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * Sends cancelRedPoint with argument 2 and ignores both the response and any error. The
     * subscription is handed to addDisposable so that the base activity can dispose of it.
     */
    private void loadRedPoint() {
        TaiGongApi.cancelRedPoint(2).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MessageTipResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MessageTipResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的提问");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        mTvRight.setText("对大V的提问");
    }

    /**
     * setupWithViewPager runs after the adapter is set. It rebuilds the tab bar from the adapter,
     * replacing the tabs added in the loop, with labels taken from the titles given to
     * TabFragmentAdapter.
     */
    private void initTabs() {
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        fragments = new ArrayList<>(2);
        fragments.add(new DhdFragment());
        fragments.add(new YhdFragment());
        mContainer.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mContainer);
        // A caller may pass an int extra named "index" to open a tab directly. With index 1 the
        // answered tab opens. Without the extra, position 0, the pending tab, is shown.
        mContainer.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK is handled. fragments.get(1) is the YhdFragment
        // added second in initTabs, so the cast holds only while that order is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    ((YhdFragment) fragments.get(1)).reloadFromFirstPage();
                    break;
            }
        }
    }

    /**
     * Both the system back key and the title back button end here, so the caller always receives
     * RESULT_OK when this screen closes.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        ButterKnife.bind(this);

        titles = new String[]{"待回答", "已回答"};
        initTitleBar();
        initTabs();
        loadRedPoint();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, QuestionOfAskingToDVActivity.class));
                break;
        }
    }
}

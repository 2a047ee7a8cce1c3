/*
 * Screen where the user picks industries. onCreate hosts a MajorSelectFragment in the container,
 * while save reads the chosen list from the shared AppDataCache. The screen stays open on an empty
 * list and otherwise returns RESULT_OK; back just finishes.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.module.personalcenter.fragment.MajorSelectFragment;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.List;

public class MajorSelectActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private MajorSelectFragment fragment;

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.vocation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_major_select);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initTitleBar, which uses the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        // After a configuration change the fragment manager restores the earlier fragment into the
        // container, so looking it up first avoids adding a second copy.
        fragment = (MajorSelectFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = MajorSelectFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of the add being missing from that saved state.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.iv_back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save:
                //获取选择的专业方向
                List<Industry> mlist = AppDataCache.getInstance().getIndustries();
                // An empty list keeps the screen open, so the user must choose at least one entry
                // before saving.
                if (mlist.isEmpty()) {
                    ToastUtils.showToast("请选择从事行业");
                    return;
                }
                AppDataCache.getInstance().setIndustries(mlist);
                // The caller gets RESULT_OK only from a non-empty save; leaving by back keeps the
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}

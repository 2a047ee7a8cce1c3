/*
 * Lets the user pick project phases in a ProjectPhaseFragment and, on confirm, writes them into
 * the subscribe condition held by AppDataCache before closing with RESULT_OK. onCreate reuses a
 * fragment already in the container, as happens after recreation, or otherwise adds a new one. The
 * confirm tap reads the selection from phaseFragment, so the fragment reference must be set before
 * any click arrives.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.module.encyclopedia.fragment.ProjectPhaseFragment;
import com.solravio.taigongexpert.utils.AppDataCache;

import java.util.List;

public class ProjectPhaseActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private ProjectPhaseFragment phaseFragment;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("项目阶段");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_phase);
        ButterKnife.bind(this);
        // Checking the container first stops a second fragment from being stacked on top of the
        // one the fragment manager restores after recreation.
        phaseFragment = (ProjectPhaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (phaseFragment == null) {
            phaseFragment = ProjectPhaseFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, phaseFragment)
                    .commitAllowingStateLoss();
        }
        initTitleBar();
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                SubscribeConditionResponse.DataBean conditionBean = AppDataCache.getInstance().getSubscribeCondition();
                List<String> phases = phaseFragment.getSelectedPhaseNames();
                if (phases != null && !phases.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    // Non-empty names are joined with a slash and empty ones are skipped; for
                    // example, ["A", "", "B"] gives "A/B". If every name is empty the phase string
                    // becomes null, the same outcome as a null or empty list.
                    for (int i = 0; i < phases.size(); i++) {
                        String item = phases.get(i);
                        if (!TextUtils.isEmpty(item)) {
                            if (builder.length() != 0) {
                                builder.append("/");
                            }
                            builder.append(item);
                        }
                    }
                    conditionBean.setPhaseStr(builder.length() != 0 ? builder.toString() : null);
                } else {
                    conditionBean.setPhaseStr(null);
                }
                // OK is reported even when no phase was chosen, since the condition has already
                // been updated to null in that case.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}

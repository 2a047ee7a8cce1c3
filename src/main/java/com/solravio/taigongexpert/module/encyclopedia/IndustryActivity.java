/*
 * Hosts IndustryFragment in R.id.container under a bar with a back icon and a title. On confirm it
 * joins the selected project types held in the shared AppDataCache subscribe condition into one
 * display string, stores it back there, and closes with RESULT_OK, passing no data back.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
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
import com.solravio.taigongexpert.module.encyclopedia.fragment.IndustryFragment;
import com.solravio.taigongexpert.utils.AppDataCache;

import java.util.List;

public class IndustryActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private IndustryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        ButterKnife.bind(this);

        // After recreation the fragment manager may already hold the fragment in the container;
        // reusing it avoids adding a second copy.
        fragment = (IndustryFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = IndustryFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even if state was already saved, at
            // the cost of the add possibly being lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
        initViews();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("项目所属行业");
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                // 读取选中项目类型
                SubscribeConditionResponse.DataBean subscribeCondition =
                        AppDataCache.getInstance().getSubscribeCondition();
                List<String> selectedTypes = subscribeCondition.getProjectTypeList();
                if (selectedTypes != null && !selectedTypes.isEmpty()) {
                    StringBuilder typesBuilder = new StringBuilder();
                    // Joins non-empty types with "/", skipping null or empty ones: ["A", "", "B"]
                    // gives "A/B". If every entry is empty, the result is an empty string rather
                    // than null.
                    for (int i = 0; i < selectedTypes.size(); i++) {
                        String type = selectedTypes.get(i);
                        if (!TextUtils.isEmpty(type)) {
                            if (typesBuilder.length() > 0) {
                                typesBuilder.append("/");
                            }
                            typesBuilder.append(type);
                        }
                    }
                    // 保存选中的项目类型
                    subscribeCondition.setTypeStr(typesBuilder.toString());
                } else {
                    // A missing or empty list clears typeStr to null.
                    subscribeCondition.setTypeStr(null);
                }
                // The result carries no data; the change lives only in the cached subscribe
                // condition.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}

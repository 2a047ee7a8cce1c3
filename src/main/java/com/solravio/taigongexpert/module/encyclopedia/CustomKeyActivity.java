/*
 * Screen for editing the subscription keywords held in the subscription condition from
 * AppDataCache. onCreate loads that object and shows its keyword list joined by commas. Confirm
 * splits the edited text back into a list, stores the list and a slash-joined display string on
 * the same object, and returns RESULT_OK.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.utils.AppDataCache;

import java.util.Arrays;
import java.util.List;

public class CustomKeyActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.content)
    EditText mContent;

    private SubscribeConditionResponse.DataBean subscribeCondition;

    private void initViews(){
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("自定义关键词");
        // A null or empty list leaves the field blank. Otherwise, e.g., [a, b] shows as a,b.
        List<String> keyWordList = subscribeCondition.getKeyWordList();
        if(keyWordList != null && !keyWordList.isEmpty()){
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<keyWordList.size(); i++){
                sb.append(keyWordList.get(i));
                if(i != keyWordList.size() - 1){
                    sb.append(",");
                }
            }
            mContent.setText(sb.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_key);
        ButterKnife.bind(this);
        this.subscribeCondition = AppDataCache.getInstance().getSubscribeCondition();
        initViews();
    }

    @OnClick({R.id.iv_back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.confirm:
                String text = mContent.getText().toString();
                // Splits on an ASCII comma, a full-width comma or a vertical bar, and empty text
                // gives an empty list. String.split keeps inner empty pieces but drops trailing
                // ones, so a,,b gives three entries and a, gives one.
                List<String> keywords = TextUtils.isEmpty(text)
                        ? Arrays.<String>asList() : Arrays.asList(text.split("[,|，]"));
                subscribeCondition.setKeyWordList(keywords);
                // The display string joins the keywords with slashes, e.g. a,b，c becomes a/b/c,
                // and empty input gives an empty string.
                StringBuilder sb = new StringBuilder();
                for(int i=0; i<keywords.size(); i++){
                    String str = keywords.get(i);
                    if(i != 0){
                        sb.append("/");
                    }
                    if(TextUtils.isEmpty(str)){
                        str = "";
                    }
                    sb.append(str);
                }
                subscribeCondition.setKeywordStr(sb.toString());

                // Confirm always returns RESULT_OK, even when no keywords remain.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}

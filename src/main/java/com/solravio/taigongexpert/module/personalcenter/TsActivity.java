/*
 * Lets the user write a complaint about the item named by the "id" intent extra and sends it to
 * one of two endpoints, chosen by the "type" extra. onCreate must run first: it binds the views,
 * starts a live character counter and reads both extras into the fields that onClick later uses.
 * Submitting trims the text and refuses empty input before posting it. On a state of 1 it returns
 * the text to the caller through the activity result and closes.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseLcActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TsActivity extends BaseLcActivity {
    @Bind(R.id.editview)
    public EditText editview;
    @Bind(R.id.delview)
    public ImageView delview;
    @Bind(R.id.submitbtn)
    public TextView submitbtn;
    @Bind(R.id.numview)
    public TextView numview;
    /**
     * Item id from the "id" extra; it is sent under both the shareId and quizId keys.
     */
    private String quizId;
    /**
     * Read from the "type" extra. "0" picks the share-complaint endpoint and any other value the
     * quiz-complaint one.
     */
    private String complainType;

    @OnClick({R.id.delview, R.id.submitbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delview:
                editview.setText("");
                break;
            case R.id.submitbtn:
                //提交数据
                final String content = editview.getText().toString().trim();
                // Input made only of whitespace trims to empty and is rejected here, before any
                // dialog is shown or request is made.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("内容不能为空");
                    return;
                }
                showLoadingDialog("正在提交...");
                Map<String, String> params = new HashMap<>();
                params.put("shareId", quizId);
                params.put("quizId", quizId);
                params.put("content", content);
                String url=ApiUrls.submitQuizComplainUrl;
                if(complainType.equals("0")){
                   url=ApiUrls.submitShareComplainUrl;
                }
                NetHttp.getInstance().post(url, params, new HttpCallback() {
                    @Override
                    public void onSuccess(Object t) {
                        // The dialog is dismissed before parsing, so it closes whatever the
                        // response body holds.
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(t.toString());
                            int state = jsonObject.getInt("state");
                            // Only state 1 counts as success. Any other state, or a body that
                            // fails to parse, shows the retry toast and leaves the screen open
                            // with the text intact.
                            if (state == 1) {
                                ToastUtils.show("提交成功");
                                Intent intent = new Intent();
                                // The caller receives the trimmed text under "complain_content"
                                // with RESULT_OK.
                                intent.putExtra("complain_content", content);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.show("提交失败，请重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show("提交失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtils.show(errorMsg);
                        dismissLoadingDialog();
                    }
                });
                break;
        }
    }

    /**
     * 绑定activity视图并初始化butterknife
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ts);
        ButterKnife.bind(this);
        initToolbar("我要投诉");
        editview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 100; for example, 12 typed
                // characters display "12/100". This listener itself does not stop input past 100.
                numview.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These extras are read after the views are set up, and both fields must be filled before
        // a submit tap.
        quizId = getIntent().getStringExtra("id");
        complainType = getIntent().getStringExtra("type");
    }
}

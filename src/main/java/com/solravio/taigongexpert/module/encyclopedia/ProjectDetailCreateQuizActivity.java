/*
 * Collects a question about a project (the kind of party to ask, optional text and agreement to
 * the rules) and submits it so it can be paid for. onCreate binds the views and creates a
 * ProjectQuizBean that it hands to AppDataCache. It then wires the radio group to keep corpType
 * current and the text field to update a length counter. Tapping the rules link fetches an amount
 * and shows it in a dialog. Tapping pay checks corpType and the checkbox, fills the bean from the
 * text field and the launching intent's extras, and submits it. On success it starts a payment
 * screen, and an OK result from that screen closes this activity with OK as well.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizAmountResponse;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizResponse;
import com.solravio.taigongexpert.entity.ProjectQuizBean;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.widget.ProjectCreateRulesDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectDetailCreateQuizActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_view_rules)
    TextView mTvViewRules;
    @Bind(R.id.rb_first_party)
    RadioButton mRbFirstParty;
    @Bind(R.id.rb_designer)
    RadioButton mRbDesigner;
    @Bind(R.id.rb_construction_side)
    RadioButton mRbConstructionSide;
    @Bind(R.id.rb_other)
    RadioButton mRbOther;
    @Bind(R.id.rg_project_leader)
    RadioGroup mRgProjectLeader;
    @Bind(R.id.et_tips)
    EditText mEtTips;
    @Bind(R.id.content_length)
    TextView mContentLength;
    @Bind(R.id.btn_go_to_pay)
    Button mBtnGoToPay;
    @Bind(R.id.cb_rule)
    CheckBox mCbRule;

    //选择的对方角色 [甲方，设计方，施工方,其他]
    private String corpType = "";

    /**
     * A new bean is created on each onCreate and handed to AppDataCache before any field is set.
     * The pay tap fills it in place just before submitting, so a second tap overwrites the earlier
     * values on the same object.
     */
    ProjectQuizBean quizBean;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("我要问");
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // corpType stays empty until a button in the group is checked, and the pay tap tests
        // exactly that. A checkedId that the switch does not list leaves the previous value
        // unchanged.
        mRgProjectLeader.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_first_party:
                        corpType = "甲方";
                        break;
                    case R.id.rb_construction_side:
                        corpType = "施工方";
                        break;
                    case R.id.rb_designer:
                        corpType = "设计方";
                        break;
                    case R.id.rb_other:
                        corpType = "其他";
                        break;
                }
            }
        });

        mEtTips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count against 50; for example, 12 characters give
                // "12/50". The count is taken from the raw text, so leading and trailing spaces
                // are counted even though the submitted content is trimmed.
                mContentLength.setText(editable.length() + "/" + 50);
            }
        });
    }

    /**
     * 加载问答金额
     */
    private void loadQuizAmount() {
        // The loading indicator shown here is paired with dismissLoadingDialog in onComplete.
        // onError calls showError instead.
        showLoading();
        TaiGongApi.getQuizAmount()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    /**
                     * 处理金额结果，显示规则弹窗
                     */
                    public void handleAmountResponse(ProjectDetailCreateQuizAmountResponse response) {
                        // A null response shows no dialog. Otherwise the integer from getData is
                        // passed to a new ProjectCreateRulesDialog as the amount to display.
                        if (null != response) {
                            int amount = response.getData();
                            ProjectCreateRulesDialog rulesDialog = new ProjectCreateRulesDialog(activity);
                            rulesDialog.showAmountTip(amount);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleAmountResponse((ProjectDetailCreateQuizAmountResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with RESULT_OK ends this screen; 1 is the value passed last
        // to startPaymentForResult below. The screen then reports RESULT_OK to its own caller,
        // while any other result leaves the user on the form.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_create_quiz);
        ButterKnife.bind(this);
        // Because a fresh bean is made on each creation, a recreated activity starts from an empty
        // bean rather than a half-filled one.
        quizBean = new ProjectQuizBean();
        AppDataCache.getInstance().setProjectQuiz(quizBean);
        initTitleBar();
        initListeners();
    }

    @OnClick({R.id.iv_back, R.id.tv_view_rules, R.id.btn_go_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_view_rules:
                loadQuizAmount();
                break;
            case R.id.btn_go_to_pay:
                // The order of the checks sets which message appears. With neither a role nor the
                // checkbox set, the user sees only the role prompt, and the rules prompt follows
                // only once a role is chosen.
                if (TextUtils.isEmpty(corpType)) {
                    showToast("请选择您想要询问的对象");
                } else if (!mCbRule.isChecked()) {
                    showToast("请勾选同意规则");
                } else {
                    // 获取传递的intent数据
                    showLoading();
                    Intent intent = getIntent();
                    // The content is trimmed and may end up empty; no length or emptiness check is
                    // made before submitting.
                    quizBean.setContent(mEtTips.getText().toString().trim());

                    // Location and project name come from extras supplied by whoever started this
                    // activity. A missing extra gives null, and that null is stored in the bean
                    // unchanged.
                    String province = intent.getStringExtra("ProvinceValue");
                    String provinceId = intent.getStringExtra("ProvinceKey");
                    String city = intent.getStringExtra("CityValue");
                    String cityId = intent.getStringExtra("CityKey");
                    Log.e("ProjectDetailCreateQuiz", province + city);
                    quizBean.setProvinceValue(province);
                    quizBean.setProvinceKey(provinceId);
                    quizBean.setCityValue(city);
                    quizBean.setCityKey(cityId);

                    String projectName = intent.getStringExtra("ProjectName");

                    quizBean.setProjectName(projectName);
                    quizBean.setCorpTypeStr(corpType);
                    // 提交
                    TaiGongApi.submitProjectQuiz(quizBean)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Observer() {
                                /**
                                 * 处理提交结果：成功则去支付，订单已存在则提示
                                 */
                                public void handleQuizResponse(ProjectDetailCreateQuizResponse response) {
                                    if (null != response) {
                                        // State 1 starts payment with the returned quiz ID and
                                        // amount. State 4 only shows a toast saying an order
                                        // already exists. Any other state, or a null response,
                                        // produces no visible reaction apart from the loading
                                        // dialog closing.
                                        if (response.getState() == 1) {
                                            ProjectDetailCreateQuizResponse.DataBean data = response.getData();
                                            WXPayEntryActivity.startPaymentForResult(ProjectDetailCreateQuizActivity.this, data.getQuizId(), data.getAmount(), 0, PayOrderEnum.QUIZ_TO_ALL, 1);
                                        } else if (response.getState() == 4) {
                                            showToast("订单已创建，请去我的提问中去支付");
                                        }

                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    addDisposable(disposable);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleQuizResponse((ProjectDetailCreateQuizResponse) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError(e);
                                }

                                @Override
                                public void onComplete() {
                                    dismissLoadingDialog();
                                }
                            });
                }
                break;
        }
    }
}

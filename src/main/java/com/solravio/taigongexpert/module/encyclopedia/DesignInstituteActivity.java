/*
 * Shows an introduction screen for a design institute service, with an apply button. onCreate
 * inflates the layout, binds the views and adds or recovers the fragment. initContent then fills
 * four texts, each with a highlighted heading, and asks the server whether the user has already
 * applied. Tapping submit posts the application only after LoginHelper finds a token. When either
 * server response confirms, the button is disabled and shows the submitted message. Both requests
 * register their subscriptions through addDisposable.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.HasApplyResponse;
import com.solravio.taigongexpert.module.encyclopedia.fragment.DesignInstituteFragment;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 设计院直通车服务介绍
 */
public class DesignInstituteActivity extends StatusBarLightActivity {

    /**
     * On recreation this is looked up in the fragment manager instead of being added again, so a
     * restored activity does not end up with two copies.
     */
    private DesignInstituteFragment fragment;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;

    @Bind(R.id.tv_first)
    TextView mTvFirst;
    @Bind(R.id.tv_second)
    TextView mTvSecond;
    @Bind(R.id.tv_third)
    TextView mTvThird;
    @Bind(R.id.tv_fourth)
    TextView mTvFourth;

    /**
     * Formats the highlight and description through a string resource, then bolds the first
     * highlight.length() characters and sizes them to 16dp. This relies on the resource placing
     * the highlight at the start. For example, "省时，省力，省钱" has 8 characters, so both spans cover 0
     * to 8.
     */
    private void bindHighlightedText(TextView textView, String highlight, String description) {
        String content = getString(R.string.string_wrap_combination, highlight, description);
        Spannable spannableContent = new SpannableString(content);
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD),
                0, highlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableContent.setSpan(new AbsoluteSizeSpan(16, true),
                0, highlight.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableContent);
    }

    private void initContent() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("设计院直通车服务介绍");

        bindHighlightedText(mTvFirst, "省时，省力，省钱", "为您节省“在路上”的时间");
        bindHighlightedText(mTvSecond, "帮您“打入”定向设计院", "客户需要的服务，才是最好的服务");
        bindHighlightedText(mTvThird, "让更多设计院知道你", "海量曝光，创造合作机会");
        bindHighlightedText(mTvFourth, "让更多专家熟悉您的产品", "让设计专家习惯您的“品性”");

        // The status is queried after the text is filled, so a user who already applied sees the
        // disabled button.
        checkApplyStatus();
    }

    private void checkApplyStatus() {
        TaiGongApi.getHasApplyStatus()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<HasApplyResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HasApplyResponse response) {
                        handleResponse(response);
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

    private void handleResponse(HasApplyResponse response) {
        if (response != null) {
            // Only a true data flag changes the button; a null response or a false flag leaves
            // submit active.
            if (response.isData()) {
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.FFCCCC));
                mTvSubmit.setText("提交成功，稍后项目顾问会联系您");
            }
        }
    }


    /**
     * Each tap sends a new request; the button is disabled only once the server answers.
     */
    private void submitApply() {
        TaiGongApi.applyDesignCompany()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        handleResponse(response);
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

    private void handleResponse(BaiKeBaseResponse response) {
        if (response != null) {
            // Success is recognised only by the exact message "ok". Any other message leaves the
            // button enabled and shows no toast.
            if ("ok".equals(response.getMessage())) {
                ToastUtils.showToast("申请提交成功");
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.FFCCCC));
                mTvSubmit.setText("提交成功，稍后项目顾问会联系您");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_design_institute);
        ButterKnife.bind(this);

        // On a fresh start the fragment is added; commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        if (savedInstanceState == null) {
            fragment = DesignInstituteFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        } else {
            fragment = (DesignInstituteFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }

        // initContent must run after ButterKnife.bind, because it uses the bound view fields.
        initContent();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submission runs only when loginRedirectIfNoToken returns false; otherwise
                // nothing is sent.
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    submitApply();
                }
                break;
        }
    }
}

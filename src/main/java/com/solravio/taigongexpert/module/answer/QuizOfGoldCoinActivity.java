/*
 * Screen for posting a question, with up to three attached images handled by the inherited
 * imageAdapter in a grid. A header inflated into that grid holds the text field, a length counter
 * and a list of similar questions that the presenter looks up on every edit. A footer lists
 * questions that the presenter loads at start. On submit, the trimmed text and the province, city
 * and district stored in preferences go into a GoldQuizBean. That bean is shared through
 * AppDataCache from onCreate until onDestroy, and is sent to the presenter together with the image
 * paths.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseImageSelectActivity;
import com.solravio.taigongexpert.entity.ApproveQuizResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.module.answer.coincash.ApproveQuizContract;
import com.solravio.taigongexpert.module.answer.coincash.ApproveQuizPresenter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.List;

/**
 * The presenter reports back through the ApproveQuizView callbacks: showApproveList,
 * showMoreApproveList and onSubmitSuccess.
 */
public class QuizOfGoldCoinActivity extends BaseImageSelectActivity implements ApproveQuizContract.ApproveQuizView {

    @Bind(R.id.iv_back) ImageView mIvBack;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.tv_right) TextView mTvRight;
    @Bind(R.id.recycler_view) RecyclerView mRecyclerView;

    private QuestionAdapter mQuestionAdapter;
    private AssociateQuizAdapter mAssociateAdapter;

    private EditText mEtContent;
    private View mAssociateContainer;

    /**
     * Starts true. Once the dismiss button sets it false, it stays false for this activity
     * instance. It stops both new lookups and any late results from reopening the suggestions.
     */
    private boolean mAssociateEnabled = true;

    /**
     * The same instance is registered in AppDataCache in onCreate, so other code can reach it
     * while this screen lives. It is filled in only on submit.
     */
    private GoldQuizBean mGoldQuiz;

    private ApproveQuizPresenter mPresenter;

    /**
     * The footer layout has its own recycler_view, separate from the activity's. mQuestionAdapter,
     * which showApproveList fills, is created only here, so it stays null if no footer is set up.
     */
    private void setupFooter(View footer) {
        if (footer != null) {
            RecyclerView recyclerView = ((RecyclerView) footer.findViewById(R.id.recycler_view));
            recyclerView.addItemDecoration(new ListDividerDecoration(activity));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mQuestionAdapter = new QuestionAdapter();
            mQuestionAdapter.bindToRecyclerView(recyclerView);
        }
    }

    /**
     * Sets mEtContent, mAssociateContainer and mAssociateAdapter. validateInput, the submit branch
     * and showMoreApproveList all rely on these, so the header must be set up before any of them
     * runs.
     */
    private void setupHeader(View header) {
        if (header != null) {
            mEtContent = ((EditText) header.findViewById(R.id.content));
            TextView contentLength = (TextView) header.findViewById(R.id.content_length);
            mAssociateContainer = header.findViewById(R.id.associate_container);
            // Only the dismiss button uses this listener. Other ids fall through and do nothing.
            View.OnClickListener clickListener = (v) -> {
                switch (v.getId()) {
                    case R.id.dismiss:
                        mAssociateEnabled = false;
                        mAssociateContainer.setVisibility(View.GONE);
                        break;
                }
            };
            RecyclerView recyclerView = ((RecyclerView) header.findViewById(R.id.recycler_view));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new ListDividerDecoration(activity));
            mAssociateAdapter = new AssociateQuizAdapter();
            mAssociateAdapter.bindToRecyclerView(recyclerView);
            header.findViewById(R.id.dismiss).setOnClickListener(clickListener);

            // While typing, look up similar questions unless the suggestions were dismissed
            mEtContent.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override public void afterTextChanged(Editable s) {
                    // Shows a counter such as "12/80" for 12 characters. The 80 is only displayed
                    // and is not enforced here.
                    contentLength.setText(s.length() + "/" + 80);
                    if (mAssociateEnabled) {
                        // Every edit sends the whole current text, an empty string included, to
                        // the presenter. Results come back through showMoreApproveList.
                        mPresenter.loadMoreApprove(s.toString());
                    }
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Tapping a suggestion opens AnswerActivity for that question. Items without an id are
            // ignored.
            mAssociateAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<ApproveQuizResponse.DataBean> data =
                        mAssociateAdapter.getData();
                ApproveQuizResponse.DataBean dataBean = data.get(position);
                if (!TextUtils.isEmpty(dataBean.getId())) {
                    AnswerActivity.start(activity, dataBean.getId(), dataBean.getContent());
                }
            });
        }
    }

    /**
     * Shows the loading state and asks the presenter for the footer list, which arrives through
     * showApproveList.
     */
    private void initItemClickListener() {
        showLoading();
        mPresenter.loadApproveList();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("提问");
        mTvRight.setText("发布问题");
        mTvRight.setTextColor(ContextCompat.getColor(activity, R.color.FFF56A));
        mTvRight.setVisibility(View.VISIBLE);

        // The reminder appears on every visit until the user taps the left button, which stores
        // false under the same key.
        boolean needDisplay = (boolean) SpUtils.getPreference("need_quiz_of_gold_coin_reminder", true);
        if (needDisplay) {
            CheckDialog dialog = new CheckDialog(activity);
            dialog.setTitle("赚金币说明");
            dialog.setContentText("1、首次发布提问，有巨额金币奖励哦。\n" +
                    "2、每天发布的前3个提问，审核通过后，可获得金币奖励哦。\n"
                    + "3、提问内容要跟工程建筑相关\n");
            dialog.getLeftButton().setTextColor(ContextCompat.getColor(activity, R.color.FF9999));
            dialog.getRightButton().setTextColor(ContextCompat.getColor(activity, R.color.FFF56A));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setLeftButton("不再提醒", (v) -> {
                SpUtils.putPreference("need_quiz_of_gold_coin_reminder", false);
                dialog.dismiss();
            });
            dialog.setRightButton(getString(R.string.known), (v) -> {
                dialog.dismiss();
            });
            dialog.show();
        }

        // Three columns, matching the three images allowed by getMaxCount. The header and the
        // footer are added to this same adapter below.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter.bindToRecyclerView(mRecyclerView);
        imageAdapter.addPlaceholder();

        // The parent is passed so the header gets layout params. It is not attached directly,
        // because addHeaderView places it.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_quiz_of_gold_coin,
                (ViewGroup) mRecyclerView.getParent(), false);
        setupHeader(headerView);
        imageAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_quiz_of_gold_coin,
                (ViewGroup) mRecyclerView.getParent(), false);
        setupFooter(footerView);
        imageAdapter.addFooterView(footerView);
    }

    /**
     * Content is trimmed first, so "  abc  " counts as 3 characters and fails the 5-character
     * minimum. Only the first failing rule shows a toast.
     */
    private boolean validateInput() {
        boolean valid = true;
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入要提问的问题");
            valid = false;
        } else if (content.length() < 5) {
            ToastUtils.show("提问内容不少于5个字");
            valid = false;
        }
        return valid;
    }

    /**
     * The dialog offers only the right button. Tapping it closes the dialog and opens
     * MyQuizListActivity with false.
     */
    @Override public void onSubmitSuccess(String message) {
        CheckDialog dialog = new CheckDialog(activity);
        dialog.setContentText(message);
        dialog.getLeftButton().setVisibility(View.GONE);
        dialog.getRightButton().setTextColor(ContextCompat.getColor(activity, R.color.FF428A));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setRightButton("我知道了", (v) -> {
            dialog.dismiss();
            MyQuizListActivity.launch(activity, false);
        });
        dialog.show();
    }

    @Override public void showApproveList(List<ApproveQuizResponse.DataBean> data) {
        mQuestionAdapter.setNewData(data);
    }

    /**
     * Drops results that arrive after the user dismissed the suggestions. Otherwise the container
     * is shown only when the returned list is non-empty.
     */
    @Override public void showMoreApproveList(List<ApproveQuizResponse.DataBean> data) {
        if (!mAssociateEnabled) {
            return;
        }
        mAssociateAdapter.setNewData(data);
        List<ApproveQuizResponse.DataBean> beans = mAssociateAdapter.getData();
        if (!beans.isEmpty()) {
            mAssociateContainer.setVisibility(View.VISIBLE);
        } else {
            mAssociateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Caps the number of images the inherited image selection accepts.
     */
    @Override public int getMaxCount() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_of_gold_coin);
        ButterKnife.bind(this);

        // Created before initViews and initItemClickListener, both of which lead to presenter
        // calls.
        mPresenter = new ApproveQuizPresenter(this);

        mGoldQuiz = new GoldQuizBean();
        AppDataCache.getInstance().setGoldQuiz(mGoldQuiz);

        initViews();
        initItemClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference so the cache no longer holds this screen's bean.
        AppDataCache.getInstance().setGoldQuiz(null);
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_right,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                if (validateInput()) {
                    showLoading();
                    // Stores the same trimmed text that validateInput just checked.
                    mGoldQuiz.setContent(mEtContent.getText().toString().trim());
                    // Each location part falls back to an empty string when no position has been
                    // stored.
                    String province = (String) SpUtils.getPreference("cur_position_province", "");
                    String city = (String) SpUtils.getPreference("cur_position_city", "");
                    String district = (String) SpUtils.getPreference("cur_position_district", "");
                    mGoldQuiz.setProvinceValue(province);
                    mGoldQuiz.setCityValue(city);
                    mGoldQuiz.setRegionValue(district);
                    mPresenter.submitApprove(imageAdapter.getRealImagePaths(), mGoldQuiz);
                }
                break;
        }
    }


    /**
     * Row for a similar question, showing its answer count formatted through R.string.answer_num
     * and its content.
     */
    private class AssociateQuizAdapter extends BaseQuickAdapter<ApproveQuizResponse.DataBean, BaseViewHolder> {
        public AssociateQuizAdapter() {
            super(R.layout.item_associate_quiz_layout);
        }

        protected void fillAssociate(BaseViewHolder helper, ApproveQuizResponse.DataBean item) {
            helper.setText(R.id.answer_num, helper.itemView.getContext().getString(R.string.answer_num, item.getAnswerNum()));
            helper.setText(R.id.quiz, item.getContent());
        }

        @Override
        protected void convert(BaseViewHolder helper, ApproveQuizResponse.DataBean item) {
            fillAssociate(helper, item);
        }
    }

    /**
     * Row for a footer question, showing only its content as the title.
     */
    private class QuestionAdapter extends BaseQuickAdapter<ApproveQuizResponse.DataBean, BaseViewHolder> {
        public QuestionAdapter() {
            super(R.layout.item_question_layout);
        }

        protected void fillQuestion(BaseViewHolder helper, ApproveQuizResponse.DataBean item) {
            helper.setText(R.id.question_title, item.getContent());
        }

        @Override
        protected void convert(BaseViewHolder helper, ApproveQuizResponse.DataBean item) {
            fillQuestion(helper, item);
        }
    }
}

/*
 * Shows the user's gold-coin quizzes as a paged list, each row with its text, creation time,
 * collect and answer counts and a review state. loadData requests the page numbered by currentPage
 * and passes that page's entries to setPageData. convertItem then draws each entry. A tap opens
 * MyQuizDetailActivity only for entries whose checkState is 1, the same value for which the review
 * badge is hidden.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.MyGoldQuizListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;

/**
 * Paged list of the user's gold-coin quizzes. Paging comes from currentPage and setPageData.
 */
public class MyQuizListFragment extends BaseListFragment<MyGoldQuizListResponse.DataBean.PageDataBean> {

    /**
     * Last data block received; it is replaced by each loaded page.
     */
    private MyGoldQuizListResponse.DataBean mData;
    /**
     * Label id of the most recently opened quiz, passed on to the detail screen.
     */
    private String mLabelId;

    public static MyQuizListFragment newInstance() {
        MyQuizListFragment fragment = new MyQuizListFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, getString(R.string.no_data)));
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            MyGoldQuizListResponse.DataBean.PageDataBean pageDataBean = getAdapter().getItem(position);
            if (pageDataBean != null && !TextUtils.isEmpty(pageDataBean.getId())) {
                // Entries in any other state, such as 0 (under review) or 2 (rejected), are not
                // opened.
                if (pageDataBean.getCheckState() != 1) {
                    return;
                }
                mLabelId = pageDataBean.getLabelId();
                MyQuizDetailActivity.start(context, pageDataBean.getId(),
                        pageDataBean.getContent(), mLabelId);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_quiz_layout;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, MyGoldQuizListResponse.DataBean.PageDataBean item) {
        super.convertItem(helper, item);
        helper.setText(R.id.question, item.getContent());
        helper.setText(R.id.time, DateUtils.formatTime(item.getCreateTime()));
        helper.setText(R.id.collect_num, context.getString(R.string.collect_num, item.getCollectNum()));
        helper.setText(R.id.answer_num, context.getString(R.string.answer_num, item.getAnswerNum()));
        // State mapping: 1 hides check_container; 0 shows the under-review icon with a fixed
        // label; 2 shows the rejected icon with the server's checkResult. Any other value leaves
        // the container visible with empty text, and this method sets no image for it.
        int checkState = item.getCheckState();
        helper.setGone(R.id.check_container, checkState != 1);
        String checkResult = null;
        if (checkState == 0) {
            checkResult = "审核中";
            helper.setImageResource(R.id.check_state, R.mipmap.sf_icon_shz_normal);
        } else if (checkState == 2) {
            helper.setImageResource(R.id.check_state, R.mipmap.sf_icon_wtg_normal);
            checkResult = item.getCheckResult();
        }
        helper.setText(R.id.check_result, checkResult);
    }

    @Override
    protected void loadData() {
        TaiGongApi.getMyGoldQuizList(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MyGoldQuizListResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyGoldQuizListResponse myGoldQuizListResponse) {
                        // A null response or a null data block skips setPageData, so the list is
                        // left unchanged for that page.
                        if (myGoldQuizListResponse != null) {
                            mData = myGoldQuizListResponse.getData();
                            if (mData != null) {
                                setPageData(mData.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    // Completion follows onNext, so the dialog closes after the page data has been
                    // handed to setPageData.
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}

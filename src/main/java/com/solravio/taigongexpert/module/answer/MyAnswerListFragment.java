/*
 * Paged list of the current user's gold-coin answers, built on BaseListFragment. loadData fetches
 * page currentPage and passes it to setPageData, and bindRow fills each row from its item. A row
 * shows the question, answer, formatted time, agree count, an accepted badge and the review
 * status. Tapping a row opens AnswerActivity with that row's quiz id and question content.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.MyGoldAnswerListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyAnswerListFragment extends BaseListFragment<MyGoldAnswerListResponse.DataBean.PageDataBean> {


    /**
     * Takes no arguments; the list needs nothing but the current page.
     */
    public static MyAnswerListFragment newInstance() {
        MyAnswerListFragment fragment = new MyAnswerListFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown while the loaded data list is empty.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, getString(R.string.no_data)));
        // position here indexes the adapter's data list, which the lambda reads twice to get the
        // quiz id and the content.
        adapter.setOnItemClickListener((adapter, view1, position) -> AnswerActivity.start(
                context,
                ((MyGoldAnswerListResponse.DataBean.PageDataBean)adapter.getData().get(position)).getGoldQuizId(),
                ((MyGoldAnswerListResponse.DataBean.PageDataBean)adapter.getData().get(position)).getContent()));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, MyGoldAnswerListResponse.DataBean.PageDataBean item) {
        super.bindRow(helper, item);
        helper.setText(R.id.question, item.getContent());
        helper.setText(R.id.answer, item.getAnswer());
        helper.setText(R.id.time, DateUtils.formatTime(item.getCreateTime()));
        // The agree_num string resource is formatted with the count.
        helper.setText(R.id.agree_num, context.getString(R.string.agree_num, item.getAgreeNum()));
        // setGone shows the view when the flag is true and hides it otherwise, so the accepted
        // badge appears only for accepted answers.
        helper.setGone(R.id.accept_state, item.isHasAccept());
        int checkState = item.getCheckState();
        // State 1 hides the whole review block. Every other state keeps it visible.
        helper.setGone(R.id.check_container, checkState != 1);
        String text = null;
        // State 0 shows the pending-review icon and fixed text. State 2 shows the rejected icon
        // and the server's checkResult. Any other shown state leaves text null, which blanks the
        // text reused from a recycled row.
        if (checkState == 0) {
            helper.setImageResource(R.id.check_state, R.mipmap.sf_icon_shz_normal);
            text = "审核中";
        } else if (checkState == 2) {
            helper.setImageResource(R.id.check_state, R.mipmap.sf_icon_wtg_normal);
            text = item.getCheckResult();
        }
        helper.setText(R.id.check_result, text);
    }

    @Override
    protected void loadData() {
        TaiGongApi.getMyGoldAnswerList(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MyGoldAnswerListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MyGoldAnswerListResponse myGoldAnswerListResponse) {
                        if (myGoldAnswerListResponse != null) {
                            MyGoldAnswerListResponse.DataBean data = myGoldAnswerListResponse.getData();
                            if (data != null) {
                                // A null response or null data skips setPageData, so the current
                                // list stays as it is.
                                setPageData(data.getPageData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only on success. Failures go through showError.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        // Row layout the base list inflates for each answer, holding the views that bindRow fills.
        return R.layout.item_my_answer_layout;
    }

}

/*
 * Shows a paged list of article-publishing earnings, one row per period with actual and expected
 * amounts, filtered by the dateFilter string. loadData requests the page for the current filter
 * and currentPage and passes its rows to setPageData. A header above the list has a link that
 * opens a CheckDialog explaining the earnings rules. Callers change the filter through
 * setDateFilter, which starts a fresh load.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.DVArticleEarningsResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 文章发布收益列表
 */
public class ArticlePublishEarningsListFragment extends BaseListFragment<DVArticleEarningsResponse.PageDataBean> {
    /**
     * Information dialog that has only a right button, which dismisses it.
     */
    private CheckDialog earningsDialog;
    /**
     * Starts empty, so the first load is requested with an empty filter string.
     */
    private String dateFilter = "";

    public static ArticlePublishEarningsListFragment newInstance() {
        ArticlePublishEarningsListFragment fragment = new ArticlePublishEarningsListFragment();

        return fragment;
    }

    private void setListeners() {
        // Only the right button is used; createEarningsDialog hides the left one.
        earningsDialog.setRightButton(getString(R.string.known), dialog -> dialog.dismiss());
    }

    private void createEarningsDialog() {
        earningsDialog = new CheckDialog(getContext());
        earningsDialog.getLeftButton().setVisibility(View.GONE);
        earningsDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A));
        earningsDialog.setContentText("每30天为一个结算周期，30天内连续每天发文章，即可获得200元津贴，可提现。若30天内中断了，收益按2元*发文章天数计算。另：坚持365天发文，不中断，额外奖励2000元津贴。");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Inflated against the recycler's parent for layout params, but not attached;
        // addHeaderView attaches it to the adapter.
        View header = LayoutInflater.from(getContext())
                .inflate(R.layout.header_article_publish_earning, (ViewGroup) mRecyclerView.getParent(), false);
        super.onViewCreated(view, savedInstanceState);
        // The header stays visible above the list and above the empty view.
        adapter.addHeaderView(header);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "当前选择的时间没有收益"));
        createEarningsDialog();
        // The dialog must exist before this click can fire, which createEarningsDialog on the line
        // above ensures.
        header.findViewById(R.id.earnings_desc).setOnClickListener(v -> earningsDialog.show());
        setListeners();
    }

    @Override
    protected void convert(BaseViewHolder holder, DVArticleEarningsResponse.PageDataBean item) {
        // The base binding runs first, and the fields below are filled only when item is non-null.
        super.convert(holder, item);
        if (item != null) {
            holder.setText(R.id.time, item.getEndDate());
            // Both amounts are formatted with money_2f and prefixed with "+".
            holder.setText(R.id.actual_earnings, "+" + getString(R.string.money_2f, item.getRealAmount()));
            holder.setText(R.id.predict_earnings, "+" + getString(R.string.money_2f, item.getExpireAmount()));
        }
    }

    @Override
    protected void loadData() {
        // Each call uses the current filter and page; the subscription is tracked through
        // addDisposable.
        TaiGongApi.getDvArticleEarnings(dateFilter, currentPage).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVArticleEarningsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DVArticleEarningsResponse response) {
                        if (response != null) {
                            DVArticleEarningsResponse.DataBean data
                                    = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        // A null response or a null data block counts as a failure with the
                        // default message.
                        showFaultReason(getNetworkErrorMessage(null));
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showFaultReason(getNetworkErrorMessage(e));
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_article_publish_earning;
    }

    /**
     * Reloads immediately, from page 1, so the new month's rows replace the old ones.
     */
    public void setDateFilter(String dateFilter) {
        // Stored before onRefresh, so the reload already uses the new value.
        this.dateFilter = dateFilter;
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes away would leak its window, so it is dismissed
        // first.
        if (earningsDialog != null) {
            if (earningsDialog.isShowing()) {
                earningsDialog.dismiss();
            }
        }
        super.onDestroyView();
    }
}

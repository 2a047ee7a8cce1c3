/*
 * Shows a paged list of the user's playing-tour fee shares, with deletion and routing to detail
 * screens. onViewReady builds the confirmation dialog, an empty view and the listeners. loadData
 * requests one page by currentPage and passes it to setPageData, and bindRow fills each row with
 * title, status badge, date and place. A row tap opens a detail screen chosen by share type and
 * content type. A tap on the delete icon records the index in deletePosition, and confirming sends
 * the delete request and removes the row locally; createConfirmDialog must run before
 * setListeners, which attaches the dialog's buttons.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.module.personalcenter.FeeSharesDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.SpecificProjectDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeeOfPlayingTourFragment extends BaseListFragment<FeeOfPlayingTourResponse.DataBean.PageDataBean> {
    /**
     * Created in createConfirmDialog and reused for every delete prompt.
     */
    private CheckDialog confirmDialog;
    /**
     * Index of the row whose delete icon was tapped last, read when the deletion is confirmed.
     */
    private int deletePosition;

    public static FeeOfPlayingTourFragment newInstance() {
        return new FeeOfPlayingTourFragment();
    }

    private void setListeners() {
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            FeeOfPlayingTourResponse.DataBean.PageDataBean dataBean = getAdapter().getItem(position);
            if (dataBean != null) {
                // Only share type 1 opens anything. Content type 1 opens the specific-project
                // screen and content type 0 the fee-share screen, both with the flag true. Any
                // other combination leaves the tap without effect; for example, share type 1 with
                // content type 2 does nothing.
                if(dataBean.getShareType() == 1){
                    if(dataBean.getContentType()  == 1){
                        SpecificProjectDetailActivity.start(getContext(),dataBean.getId(),true);
                    }
                    else if(dataBean.getContentType()  == 0){
                        FeeSharesDetailActivity.start(getContext(),dataBean.getId(),true);
                    }
                }
            }
        });
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete icon is the only child view registered, in bindRow.
                switch (view.getId()) {
                    case R.id.delete :
                        deletePosition = position;
                        // The prompt warns that deletion cannot be undone, and the same dialog
                        // instance serves every row.
                        confirmDialog.setContentText("删除后,将无法找回,确定删除吗?");
                        confirmDialog.show();
                        break;
                }
            }
        });

        confirmDialog.setLeftButton(getString(R.string.confirm), new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                // The id is taken before the adapter removes the row. Removal does not wait for
                // the request, so the row stays gone even if deleteShare fails, until the list is
                // reloaded.
                deleteShare(getAdapter().getData().get(deletePosition).getId());
                getAdapter().remove(deletePosition);
            }
        });
        confirmDialog.setRightButton(getString(R.string.cancel), new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    // Creates the delete confirmation dialog and colors its buttons
    private  void  createConfirmDialog(){
        confirmDialog = new CheckDialog(getContext());
        confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
        confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
    }

    /**
     * Posts a removal for the given id with flag 1. The response body is unused, and only errors
     * are reported, through NetworkErrorHandler.
     */
    private void deleteShare(String id) {
        ApiService.postUserDislike(id, 1)
            .compose(RxSchedulers.<UserDislikeResponse>applySchedulers())
            .subscribe(new Observer<UserDislikeResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DisposableManager.getInstance().addDisposable2(getContext(), d);
                }

                @Override
                public void onNext(UserDislikeResponse response) {
                }

                @Override
                public void onError(Throwable e) {
                    new NetworkErrorHandler(e, getContext());
                }

                @Override
                public void onComplete() {
                }
            });
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Refresh is enabled before super.onViewReady runs the base setup.
        setRefreshEnabled(true);
        super.onViewReady(view, savedInstanceState);
        createConfirmDialog();
        // Passing the RecyclerView's parent with attachToRoot false gives the empty view layout
        // params without attaching it. The adapter shows the view when the list is empty.
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmptyMessage = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        tvEmptyMessage.setText(getString(R.string.no_data));
        getAdapter().setEmptyView(emptyView);
        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_fee_share_layout;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, FeeOfPlayingTourResponse.DataBean.PageDataBean item) {
        if (item == null) {
            return;
        }
        // Unlike the bid-fee list, the raw title is used here without trimFullWidthSpaces. It is trimmed,
        // and null or empty becomes "".
        String name = item.getTitle();
        helper.setText(R.id.title, TextUtils.isEmpty(name) ? "" : name.trim());
        // Deleted or off-shelf records show wt regardless of check state. Otherwise state 1 shows
        // ytg and state 2 shows wt, then a complaint shows ts, and in all other cases the badge is
        // hidden; for example, state 2 with a complaint shows wt. Each branch sets visibility, so
        // a recycled row never keeps a stale badge.
        ImageView notPass = helper.getView(R.id.not_pass);
        if (item.isOffShelve() || item.isDelete()) {
            notPass.setVisibility(View.VISIBLE);
            notPass.setImageResource(R.mipmap.wt);
        } else {
            if (item.getCheckState() == 1) { //已通过
                notPass.setVisibility(View.VISIBLE);
                notPass.setImageResource(R.mipmap.ytg);
            } else if (item.getCheckState() == 2) { //未通过
                notPass.setVisibility(View.VISIBLE);
                notPass.setImageResource(R.mipmap.wt);
            } else if (item.isHaveComplain()) { //投诉
                notPass.setVisibility(View.VISIBLE);
                notPass.setImageResource(R.mipmap.ts);
            } else {
                notPass.setVisibility(View.GONE);
            }
        }
        // The creation time is formatted as year-month-day and inserted into the subscribe_time
        // string.
        helper.setText(R.id.time, getString(R.string.subscribe_time, DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd")));
        helper.setText(R.id.address,
            getString(R.string.message_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue())));
        // Registers the delete icon so that taps on it reach the OnItemChildClickListener set in
        // setListeners.
        helper.addOnClickListener(R.id.delete);
    }

    @Override
    protected void loadData() {
        // Only the page number is sent; unlike the bid-fee list, the request carries no page size.
        TaiGongApi.getFeeOfPlayingTour(currentPage)
                .compose(RxSchedulers.<FeeOfPlayingTourResponse>applySchedulers())
                .subscribe(new Observer<FeeOfPlayingTourResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(FeeOfPlayingTourResponse response) {
                        FeeOfPlayingTourResponse.DataBean dataBean;
                        // A missing response or missing data counts as a failed load. It is
                        // reported with a message built for a null throwable, and the cast selects
                        // which getNetworkErrorMessage signature is called.
                        if (response != null && (dataBean = response.getData()) != null) {
                            setPageData(dataBean.getPageData());
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors take the same onLoadFailed and showFaultReason path as an
                        // empty response.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

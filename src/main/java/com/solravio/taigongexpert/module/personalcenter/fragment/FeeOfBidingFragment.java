/*
 * Shows a paged list of the user's bid-fee share records and lets the user delete them.
 * onViewReady builds the confirmation dialog, an empty view and the click listeners. loadData
 * posts pageCurrent and pageSize and hands the returned page to setPageData, and bindRow fills
 * each row. A tap on a row's delete icon stores its index in deletePosition and opens
 * confirmDialog; confirming sends the delete request and removes that row locally.
 * createConfirmDialog must run before setListeners, because setListeners attaches its buttons to
 * confirmDialog.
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
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.FeeOfBidingResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.module.personalcenter.FeeSharesDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FeeOfBidingFragment extends BaseListFragment<FeeOfBidingResponse.DataBean.PageDataBean> {
    /**
     * Shared by the delete-icon listener and the dialog's confirm button, and created once in
     * createConfirmDialog.
     */
    private CheckDialog confirmDialog;
    /**
     * Adapter index of the row whose delete icon was tapped last; it is read only when the
     * dialog's confirm button is pressed.
     */
    private int deletePosition;

    public static FeeOfBidingFragment newInstance() {
        return new FeeOfBidingFragment();
    }

    private void setListeners() {
        // A row tap opens the fee-share detail screen for that record's id with the flag false,
        // where the playing-tour list passes true.
        getAdapter().setOnItemClickListener((adapter, view, position) -> {
            FeeOfBidingResponse.DataBean.PageDataBean dataBean = getAdapter().getItem(position);
            // A null item is ignored, so such a tap opens nothing.
            if (dataBean != null) {
                FeeSharesDetailActivity.start(getContext(),dataBean.getId(),false);
            }
        });
        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete child view is handled here; bindRow registers it for each row
                // through addOnClickListener.
                switch (view.getId()) {
                    case R.id.delete :
                        deletePosition = position;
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
                // The id is read before remove so that it belongs to the confirmed row. The row is
                // dropped at once without waiting for the request, so a failed request still
                // leaves it out of the list until the data is loaded again.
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
     * Sends the removal for one record with the fixed flag 1. A successful response is ignored,
     * and errors are passed to a NetworkErrorHandler that is constructed and then discarded.
     */
    private void deleteShare(String id) {
        ApiService.postUserDislike(id, 1)
            .compose(RxSchedulers.<UserDislikeResponse>applySchedulers())
            .subscribe(new Observer<UserDislikeResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The subscription is registered with the shared DisposableManager under this
                    // fragment's context.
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
        // Refresh is switched on before super.onViewReady runs the base setup.
        setRefreshEnabled(true);
        super.onViewReady(view, savedInstanceState);
        // The dialog has to exist before setListeners, which dereferences confirmDialog.
        createConfirmDialog();
        // The RecyclerView's parent is passed only to give the inflated layout its layout params.
        // attachToRoot is false, so the view is not added to that parent, and the adapter shows it
        // when the list is empty.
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
    protected void bindRow(BaseViewHolder helper, FeeOfBidingResponse.DataBean.PageDataBean item) {
        if (item == null) {
            return;
        }
        ImageView notPass = helper.getView(R.id.not_pass);
        // Off-shelf or deleted records get the wt badge whatever their check state. Otherwise
        // check state 1 wins over 2, and the complaint badge shows only when the state is neither;
        // for example, state 1 with a complaint shows ytg. Every branch sets visibility, because a
        // recycled row would otherwise keep the previous row's badge.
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
            }else if (item.isHaveComplain()) { //投诉
                notPass.setVisibility(View.VISIBLE);
                notPass.setImageResource(R.mipmap.ts);
            } else {
                notPass.setVisibility(View.GONE);
            }
        }

        // TextHelper removes full-width spaces first, then trim removes ordinary whitespace; a
        // null or empty result is shown as "".
        String name = TextHelper.trimFullWidthSpaces(item.getTitle());
        helper.setText(R.id.title, TextUtils.isEmpty(name) ? "" : name.trim());
        // The creation time is formatted as year-month-day and inserted into the subscribe_time
        // string.
        helper.setText(R.id.time, getString(R.string.subscribe_time, DateUtils.formatDate(item.getCreateTime(),"yyyy-MM-dd")));
        // Province and city are joined by TextHelper.joinPair and inserted into the
        // message_address string.
        helper.setText(R.id.address,
            getString(R.string.message_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue())));
        helper.addOnClickListener(R.id.delete);
    }

    @Override
    protected void loadData() {
        // Capacity 2 fits the two paging parameters; currentPage and pageSize are fields of the
        // base list class.
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", currentPage);
        map.put("pageSize", pageSize);
        TaiGongApi.getFeeOfBiding(ApiUrls.BASE_URL,map)
                .compose(RxSchedulers.<FeeOfBidingResponse>applySchedulers())
                .subscribe(new Observer<FeeOfBidingResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(FeeOfBidingResponse response) {
                        FeeOfBidingResponse.DataBean dataBean;
                        // A response without data counts as a failure, like a network error:
                        // onLoadFailed runs, then a message built for a null throwable is shown,
                        // and the cast fixes which getNetworkErrorMessage signature receives the
                        // null.
                        if (response != null && (dataBean = response.getData()) != null) {
                            setPageData(dataBean.getPageData());
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

/*
 * Shows everyone the current account has invited, as one list without paging. loadData reads a web
 * API path and an account id from SpUtils preferences and sends a request that names a remote
 * handler method. The returned result list goes to setPageData, and bindRow shows each invitee's
 * name and reformatted creation time.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.InvitationRecordBean;
import com.solravio.taigongexpert.entity.InvitationRecordResponse;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class InvitationRecordListFragment extends BaseListFragment<InvitationRecordResponse.ResultBean> {


    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // Set before super.onViewReady so the base setup already sees the maximum. The request
        // itself sends no paging parameters, and the whole result arrives as one list.
        pageSize = Integer.MAX_VALUE;
        super.onViewReady(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "现在一个还没有哦"));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_invitation_record_layout;
    }

    @Override
    protected void bindRow(BaseViewHolder helper, InvitationRecordResponse.ResultBean item) {
        if (item == null) {
            return;
        }
        // Converts a timestamp that has a literal T between date and time into one with a space
        // and the same fields, from yyyy-MM-dd'T'HH:mm:ss to yyyy-MM-dd HH:mm:ss.
        helper.setText(R.id.time,DateUtils.convertDateFormat(item.getCreateTime(),
                "yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd HH:mm:ss"));
        // The invitee's name is written into the view with id phone.
        helper.setText(R.id.phone,item.getName());
    }

    @Override
    protected void loadData() {
        // Without a stored webApiPath no request is sent, and neither onLoadFailed nor an error
        // message follows, so the list stays as it was.
        String apiPath = (String) SpUtils.getPreference("webApiPath","");
        if(!TextUtils.isEmpty(apiPath)) {
            InvitationRecordBean bean = new InvitationRecordBean();
            bean.setAccountId((String) SpUtils.getPreference("Account_Id",""));
            bean.setMethod("MarTian.MigrantWorkerManage.Handler.AjaxReferral.GetReferraledUser");
            TaiGongApi.submitInvitationRecord(apiPath,bean)
                .compose(RxSchedulers.<InvitationRecordResponse>applySchedulers())
                .subscribe(new Observer<InvitationRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(InvitationRecordResponse response) {
                        List<InvitationRecordResponse.ResultBean> list;
                        // A null response or a null result list counts as a failed load. An empty
                        // list still goes to setPageData, and the adapter then shows the empty
                        // view.
                        if (response != null && (list = response.getResult()) != null) {
                            setPageData(list);
                        } else {
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage((Throwable) null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors take the same onLoadFailed and showFaultReason path as a
                        // response without a result.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }
}

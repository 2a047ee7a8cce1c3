/*
 * Lists answered questions page by page, and lets each row be re-answered, revoked or deleted
 * depending on its expiry flag and check state. convert fills each row's texts. Unless manageMode
 * is set, it also chooses which of the not-pass icon, state text, delete icon and action text are
 * visible. A tap on the action or delete view stores the row in selectedPosition, sets deleteMode
 * and opens confirmDialog. The dialog's confirm button later reads both fields to choose
 * deleteQuizBySavant or revokeSavantAnswer, then refreshes the list. Re-answering opens
 * DVWriteAnswerActivity for a result, and an OK result refreshes the list too.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVAnsweredListResponse;
import com.solravio.taigongexpert.module.personalcenter.AnswerOtherDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.DVWriteAnswerActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大V 栏目管理已回答列表
 */

public class DVAnsweredListFragment extends BaseListFragment<DVAnsweredListResponse.PageDataBean> {
    /**
     * Row index saved by the child-click listener. The confirm button reads it later to look up
     * the quizId, so it must be set before confirmDialog is shown.
     */
    private int selectedPosition;
    /**
     * When confirmed, true calls deleteQuizBySavant and shows the delete toast. False calls
     * revokeSavantAnswer and shows the revoke toast.
     */
    private boolean deleteMode;
    /**
     * Fixed by newInstance. When true, convert leaves the row views' visibility untouched and
     * loadData adds the "manage" parameter.
     */
    private boolean manageMode;
    /**
     * One dialog is shared by the revoke and delete actions. Only its content text and deleteMode
     * change between uses.
     */
    private CheckDialog confirmDialog;

    /**
     * Builds the dialog and colours its buttons. It must run before setListeners, which attaches
     * the button handlers to this instance.
     */
    private void createConfirmDialog() {
        confirmDialog = new CheckDialog(getContext());
        confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
        confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
    }

    private void setListeners() {
        confirmDialog.setLeftButton(getString(R.string.cancel), dialog -> dialog.dismiss());

        // On confirm, the dialog closes and the loading indicator shows. The request is then
        // chosen by the current deleteMode and sent with the quizId of the row at
        // selectedPosition.
        confirmDialog.setRightButton(getString(R.string.confirm), dialog -> {
            dialog.dismiss();

            showLoading();

            Observable<BaiKeBaseResponse> observable;
            if (deleteMode) {
                observable = TaiGongApi.deleteQuizBySavant(adapter.getData().get(selectedPosition).getQuizId());
            } else {
                observable = TaiGongApi.revokeSavantAnswer(adapter.getData().get(selectedPosition).getQuizId());
            }

            observable.compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<BaiKeBaseResponse>() {
                        private void handleResponse(BaiKeBaseResponse response) {
                            // Any null response or a state other than 1 counts as failure. The
                            // list is then left as it is and is not refreshed.
                            if (response == null || response.getState() != 1) {
                                ToastUtils.showToast("操作失败");
                                return;
                            }

                            if (deleteMode) {
                                ToastUtils.showToast("删除成功");
                            } else {
                                ToastUtils.showToast("撤销成功");
                            }

                            // After a delete or revoke succeeds, the list reloads so the row's new
                            // state or its removal is shown.
                            onRefresh();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            DisposableManager.getInstance().addDisposable2(getContext(), d);
                        }

                        @Override
                        public void onNext(BaiKeBaseResponse response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The loading indicator is closed in onError and in onComplete,
                            // because handleResponse never closes it.
                            new NetworkErrorHandler(e, getContext());
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
        });

        // Both the action and the delete view arrive here. Either way the position is saved first,
        // so the confirm handler works on the tapped row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectedPosition = position;
            switch (view.getId()) {
                case R.id.action:
                    DVAnsweredListResponse.PageDataBean data = this.adapter.getData().get(position);
                    // The expiry flag wins over the check state. An expired row is always offered
                    // deletion, whatever its check state.
                    if (data.isHaveExpiry()) {
                        deleteMode = true;
                        confirmDialog.setContentText("确定删除吗?");
                        confirmDialog.show();
                        return;
                    }

                    // States 0, 3 and 4 reopen the answer editor, 1 can be revoked and 2 can be
                    // deleted. Any other value does nothing. The labels in convert follow the
                    // same mapping.
                    switch (data.getCheckState()) {
                        case 0:
                        case 3:
                        case 4:
                            Intent intent = new Intent(getContext(), DVWriteAnswerActivity.class);
                            intent.putExtra("quiz_id", this.adapter.getData().get(position).getQuizId());
                            // Request code 1 is the one onActivityResult checks before it
                            // refreshes.
                            startActivityForResult(intent, 1);
                            break;
                        case 1:
                            deleteMode = false;
                            confirmDialog.setContentText("确定撤销吗?");
                            confirmDialog.show();
                            break;
                        case 2:
                            deleteMode = true;
                            confirmDialog.setContentText("确定删除吗?");
                            confirmDialog.show();
                            break;
                    }
                    break;

                // The delete icon is made visible only for expired rows in convert. Tapping it
                // asks for deletion in the same way as the action on an expired row.
                case R.id.delete:
                    deleteMode = true;
                    confirmDialog.setContentText("确定删除吗?");
                    confirmDialog.show();
                    break;

                default:
                    break;
            }
        });

        // A tap anywhere else on the row opens the detail screen for that quizId. Nothing is
        // returned to this fragment.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AnswerOtherDetailActivity.class);
                intent.putExtra("quiz_id", DVAnsweredListFragment.this.adapter.getData().get(position).getQuizId());
                startActivity(intent);
            }
        });
    }

    /**
     * The flag is set on the field and also stored in the arguments Bundle. When Android recreates
     * the fragment through the no-argument constructor, onCreate reads it back from the Bundle.
     */
    public static DVAnsweredListFragment newInstance(boolean manageMode) {
        DVAnsweredListFragment fragment = new DVAnsweredListFragment();
        fragment.manageMode = manageMode;
        Bundle args = new Bundle();
        args.putBoolean("manage_mode", manageMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as false, which is the non-manage behaviour.
            manageMode = getArguments().getBoolean("manage_mode", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only when the editor started with request code 1 returns RESULT_OK. A
        // cancelled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("MyColumnAct-Answered", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));

        // The dialog must exist before setListeners runs, because setListeners calls setLeftButton
        // and setRightButton on confirmDialog.
        createConfirmDialog();

        setListeners();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_av_answered_layout;
    }

    @Override
    protected void convert(BaseViewHolder helper, DVAnsweredListResponse.PageDataBean item) {
        // A null row is skipped, so its views keep whatever a recycled holder last showed.
        if (item == null) {
            return;
        }

        helper.setText(R.id.title, item.getQuizContent());
        // Province and city are joined with no separator before formatting. For example, province
        // "A" and city "B" fill the address as "AB".
        helper.setText(R.id.address, getString(R.string.message_address, item.getProvinceValue() + item.getCityValue()));
        helper.setText(R.id.answer_time, getString(R.string.answer_time, item.getAnswerTime()));

        helper.setText(R.id.money_to_pay, getString(R.string.anticipated_income, item.getExpireAmount()));
        helper.setText(R.id.reward_num, getString(R.string.reward_times2, item.getRewardTimes()));

        ImageView notPass = helper.getView(R.id.not_pass);
        TextView state = helper.getView(R.id.state);
        ImageView delete = helper.getView(R.id.delete);
        TextView action = helper.getView(R.id.action);

        // Each branch sets all four views explicitly. A recycled row therefore never keeps
        // visibility from its previous item. A check state outside 0–4 that is not expired changes
        // none of them.
        if (!manageMode) {
            if (item.isHaveExpiry()) {
                notPass.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                action.setVisibility(View.VISIBLE);
                action.setText("已过期");
            } else if (item.getCheckState() == 0 || item.getCheckState() == 4) {
                notPass.setVisibility(View.GONE);
                state.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                action.setText("重新回答");
            } else if (item.getCheckState() == 1) {
                notPass.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                state.setText("待审核");
                action.setText("撤销");
            } else if (item.getCheckState() == 2) {
                notPass.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                state.setText("已完结");
                action.setText("删除");
            } else if (item.getCheckState() == 3) {
                notPass.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                action.setVisibility(View.VISIBLE);
                action.setText("重新回答");
            }
        }

        // Both child views are registered on every row, whatever their visibility, so the
        // item-child listener gets their taps.
        helper.addOnClickListener(R.id.delete).addOnClickListener(R.id.action);
    }

    @Override
    protected void loadData() {
        // Capacity 3 matches the two paging parameters plus the optional "manage" entry.
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageCurrent", currentPage);
        params.put("pageSize", pageSize);
        if (manageMode) {
            params.put("manage", !manageMode);
        }

        TaiGongApi.getDvAnsweredList(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAnsweredListResponse>() {

                    private void handleResponse(DVAnsweredListResponse response) {
                        if (response != null) {
                            DVAnsweredListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<DVAnsweredListResponse.PageDataBean> pageDataBeans = dataBean.getPageData();
                                if (pageDataBeans != null) {
                                    setPageData(pageDataBeans);
                                    return;
                                }
                            }
                        }
                        // Missing data is treated like a failed request. The fault view gets the
                        // message that getNetworkErrorMessage gives for a null throwable.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(DVAnsweredListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the confirm request, this path shows its error in the list's
                        // fault view and does not use NetworkErrorHandler.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Shows a paged list of questions waiting for an answer. Rows are bound in convert, and loadData
 * fetches pages through TaiGongApi and hands the result to the base list's setPageData or
 * onLoadFailed. Row child taps go to one listener, which either opens a confirm dialog for
 * deletion or starts DVWriteAnswerActivity with request code 1; a RESULT_OK return for that code
 * reloads from page one. onViewCreated builds the dialog before setListeners wires it, and
 * clickedPosition carries the tapped row from the tap to the dialog's confirm callback.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerListResponse;
import com.solravio.taigongexpert.module.personalcenter.DVWriteAnswerActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title：待回答
 */
public class DVWaitedAnswerListFragment extends BaseListFragment<WaitedAnswerListResponse.PageDataBean> {

    /**
     * Created in createConfirmDialog and reused for every delete confirmation, so its buttons are
     * set up only once.
     */
    private CheckDialog dialog;
    /**
     * Index of the row last tapped in any child view. The confirm callback reads it later, so a
     * delete targets the most recent tap, looked up in the adapter data as it is at confirm time.
     */
    private int clickedPosition;
    /**
     * Set through newInstance and restored from the arguments. When true, rows show the out-of-date section and hide the
     * answer button, and loadData adds the manage parameter.
     */
    private boolean manage;

    /**
     * Needs an attached context. It runs in onViewCreated, so a new dialog is made each time the
     * view is recreated. It must run before setListeners, which dereferences dialog.
     */
    private void createConfirmDialog() {
        dialog = new CheckDialog(getContext());
        dialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
        dialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
    }

    private void setListeners() {
        // Cancel only closes the dialog. Confirm closes it, shows the loading state and deletes
        // the quiz of the row at clickedPosition.
        dialog.setLeftButton(getString(R.string.cancel), checkDialog -> checkDialog.dismiss());
        dialog.setRightButton(getString(R.string.confirm), checkDialog -> {
            checkDialog.dismiss();
            showLoading();
            TaiGongApi
                    .deleteQuizBySavant(adapter.getData().get(clickedPosition).getQuizId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<BaiKeBaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registering with DisposableManager under this context ties the
                            // request's Disposable to that context.
                            DisposableManager.getInstance().addDisposable2(getContext(), disposable);
                        }

                        private void handleDeleteResponse(BaiKeBaseResponse response) {
                            // Only a non-null response with state 1 counts as a deletion, and it
                            // reloads the list through onRefresh. Anything else, null included,
                            // only shows the failure toast.
                            if (response != null && response.getState() == 1) {
                                ToastUtils.showToast("删除成功");
                                onRefresh();
                            } else {
                                ToastUtils.showToast("删除失败");
                            }
                        }

                        @Override
                        public void onNext(BaiKeBaseResponse response) {
                            handleDeleteResponse(response);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The loading state is cleared both here and in onComplete, since the
                            // stream ends through one of the two; onNext alone leaves it showing.
                            new NetworkErrorHandler(throwable, getContext());
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoadingDialog();
                        }
                    });
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            clickedPosition = position;

            // All three ids are registered in convert, and any other child id falls through the
            // switch.
            switch (view.getId()) {
                case R.id.delete:
                    dialog.setContentText("确定删除吗?");
                    dialog.show();
                    break;


                case R.id.action:
                    // The action button opens the answer screen only for rows not marked expired,
                    // while the answer button below opens it with no such check. Both pass the
                    // quiz id as quiz_id and use request code 1, which onActivityResult matches.
                    if (!adapter.getData().get(position).isHaveExpiry()) {
                        Intent intent = new Intent(getContext(), DVWriteAnswerActivity.class);
                        intent.putExtra("quiz_id", adapter.getData().get(position).getQuizId());
                        startActivityForResult(intent, 1);
                    }
                    break;

                case R.id.answer:
                    Intent intent = new Intent(getContext(), DVWriteAnswerActivity.class);
                    intent.putExtra("quiz_id", adapter.getData().get(position).getQuizId());
                    startActivityForResult(intent, 1);
                    break;
            }
        });
    }

    public static DVWaitedAnswerListFragment newInstance(boolean manage) {
        // The flag is both set on the instance and stored in the arguments, because a fragment
        // recreated by the system is a fresh instance that keeps only its arguments.
        DVWaitedAnswerListFragment fragment = new DVWaitedAnswerListFragment();
        fragment.manage = manage;
        Bundle args = new Bundle();
        args.putBoolean("manage", manage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current field value is the fallback, so an arguments bundle without the key
            // leaves manage unchanged.
            manage = getArguments().getBoolean("manage", manage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 1 triggers this. currentPage and previousPage are both
        // reset to 1 before the scroll and loadData, so the fetch asks for page one again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            currentPage = 1;
            previousPage = currentPage;
            mRecyclerView.scrollToPosition(0);
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MyColumnAct-WaitedAnswer", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        // The empty view shows the no_data text when the adapter holds no rows, for example after
        // a first page that returns an empty list.
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));

        createConfirmDialog();

        setListeners();
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitedAnswerListResponse.PageDataBean item) {
        if (item != null) {
            helper.setText(R.id.title, item.getQuizContent());
            // Province and city values are concatenated with no separator. The money line uses
            // expireAmount.
            helper.setText(R.id.address, getString(R.string.message_address, item.getProvinceValue() + item.getCityValue()));
            helper.setText(R.id.answer_time, getString(R.string.ask_question_time, item.getCreateTime()));
            helper.setText(R.id.money, getString(R.string.money_will_get, item.getExpireAmount()));
            // The out-of-date container and the answer button both take their visibility from
            // manage, in opposite senses. The delete button and the action label follow the item's
            // expiry.
            helper.setGone(R.id.out_of_date_container, !manage);

            TextView action = helper.getView(R.id.action);
            helper.setGone(R.id.delete, item.isHaveExpiry());

            // Expired rows get 已过期 in FFF05E, and others get 去回答 in FF5D9D; setListeners uses the
            // same flag to decide whether an action tap opens the answer screen.
            action.setText(item.isHaveExpiry() ? "已过期" : "去回答");
            action.setTextColor(ContextCompat.getColor(getContext(), item.isHaveExpiry() ? R.color.FFF05E : R.color.FF5D9D));

            helper.setGone(R.id.answer, manage);
            // Registering these three child ids is what makes the adapter's
            // OnItemChildClickListener fire for them.
            helper.addOnClickListener(R.id.answer);
            helper.addOnClickListener(R.id.action);
            helper.addOnClickListener(R.id.delete);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dv_waited_answer_layout;
    }

    @Override
    protected void loadData() {
        // Capacity 3 matches the at most three parameters. pageCurrent and pageSize come from the
        // base list's paging fields, and manage is added only when the flag is true.
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageCurrent", currentPage);
        params.put("pageSize", pageSize);
        if (manage) {
            params.put("manage", !manage);
        }
        TaiGongApi.getWaitedAnswerList(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<WaitedAnswerListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        DisposableManager.getInstance().addDisposable2(getContext(), disposable);
                    }

                    private void handleResponse(WaitedAnswerListResponse response) {
                        // Any missing level (response, data or pageData) is treated as a failed
                        // load with a generic message, because getNetworkErrorMessage gets null.
                        // An empty but non-null list still goes to setPageData.
                        if (response != null) {
                            WaitedAnswerListResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<WaitedAnswerListResponse.PageDataBean> list = data.getPageData();
                                if (list != null) {
                                    setPageData(list);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onNext(WaitedAnswerListResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors take the same failure path but pass the throwable to
                        // getNetworkErrorMessage for the shown message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

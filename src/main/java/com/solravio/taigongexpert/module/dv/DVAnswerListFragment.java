/*
 * Lists one expert's answers page by page. It calls TaiGongApi.getDvAnswer with the current page,
 * page size and savantId, then hands the page to the base list's setPageData. Each row's reward
 * button either opens the answer or starts a 2.0 payment through WXPayEntryActivity with request
 * code 1. A successful payment result reloads the list from page 1. A stored login token is
 * required before any reward action.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.DVAnswerResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.personalcenter.DVAlreadyAnsweredActivity;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardDetailActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DVAnswerListFragment extends BaseListFragment<DVAnswerResponse.PageDataBean> {
    /**
     * Set in newInstance and read again from the arguments in onViewReady, so it is restored after
     * recreation.
     */
    private String savantId;

    /**
     * Opens LoginActivity and returns true when the stored "token" is empty or missing.
     */
    private boolean needLogin() {
        if (TextUtils.isEmpty((String) SpUtils.getPreference(getContext(),
                "token", ""))) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    public static DVAnswerListFragment newInstance(String newId) {
        DVAnswerListFragment fragment = new DVAnswerListFragment();
        fragment.savantId = newId;
        Bundle args = new Bundle();
        args.putString("savantId", newId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to startFromFragment. Both page counters are reset
        // and the list scrolls to the top before reloading, so page 1 replaces what was shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            currentPage = 1;
            previousPage = currentPage;
            mRecyclerView.scrollToPosition(0);
            loadData();
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // savantId is restored before the base list setup runs.
        if (getArguments() != null) {
            savantId = getArguments().getString("savantId");
        }
        super.onViewReady(view, savedInstanceState);
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "该专家暂时还没有回答过信息"));
        getAdapter().setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.reward:
                    if (needLogin()) {
                        return;
                    }
                    DVAnswerResponse.PageDataBean bean = (DVAnswerResponse.PageDataBean) adapter.getData().get(position);
                    // The questioner goes to DVAlreadyAnsweredActivity. A user who already paid
                    // goes to TwoRMBRewardDetailActivity with type 2. Both screens receive the
                    // quiz id.
                    if (bean.isHavePayReward() || bean.isQuestioner()) {
                        Intent intent;
                        if (bean.isQuestioner()) {
                            intent = new Intent(getContext(), DVAlreadyAnsweredActivity.class);
                        } else {
                            intent = new Intent(getContext(), TwoRMBRewardDetailActivity.class);
                            intent.putExtra("type", 2);
                        }
                        intent.putExtra("quiz_id", bean.getQuizId());
                        startActivity(intent);
                    } else if (((String) SpUtils.getPreference(getContext(), "Account_Id", "")).equals(savantId.toLowerCase()))
                        ToastUtils.showToast("2元打赏暂不支持自己");
                    else
                        WXPayEntryActivity.startFromFragment(this, bean.getQuizId(), 2.0, PayOrderEnum.TWO_RMB_REWARD, 1);

                    break;
            }
        });
    }

    @Override
    protected void bindRow(BaseViewHolder helper, DVAnswerResponse.PageDataBean item) {
        if (item != null) {
            helper.setText(R.id.title, item.getQuizContent());
            // Province and city values are joined without a separator and inserted into the
            // address string resource.
            helper.setText(R.id.address, getString(R.string.message_address,
                    item.getProvinceValue() + item.getCityValue()));
            helper.setText(R.id.answer_time, getString(R.string.answer_time, item.getCreateTime()));
            helper.setText(R.id.reward_times, getString(R.string.reward_times, "" + item.getRewardTimes()));
            // The label follows the same condition as the click branch: already paid or questioner
            // shows "查看答案", anyone else sees the paid prompt.
            helper.setText(R.id.reward, item.isHavePayReward() || item.isQuestioner() ? "查看答案" :
                    "￥2打赏查看");
            helper.addOnClickListener(R.id.reward);
        }
    }

    @Override
    protected void loadData() {
        // Sized for exactly the three query parameters put below.
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageCurrent", currentPage);
        params.put("pageSize", pageSize);
        params.put("savantId", savantId);
        TaiGongApi
                .getDvAnswer(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAnswerResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with DisposableManager under this
                        // fragment's context.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(DVAnswerResponse value) {
                        // A null response, null data or null page list each counts as a failure
                        // and shows the error message for a null throwable.
                        if (value != null) {
                            DVAnswerResponse.DataBean data = value.getData();
                            if (data != null) {
                                List<DVAnswerResponse.PageDataBean> list = data.getPageData();
                                if (list != null) {
                                    setPageData(list);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dv_answer_layout;
    }
}

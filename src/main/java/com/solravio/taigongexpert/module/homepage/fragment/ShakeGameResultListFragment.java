/*
 * Shows the current result of one shake game as a one-row list, loaded by game id through
 * TaiGongApi. loadData branches on the response state. State 1 with a result fills the list and
 * opens resultDialog once. State 3 switches the empty view to a countdown seeded from the result's
 * remaining seconds. Any other state shows the plain no-data text. When the countdown finishes it
 * shows loading and calls loadData again, so a state-3 game keeps being re-requested until another
 * state comes back. The dialog, empty view and timer are built in onViewCreated and cancelled in
 * onDestroyView.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.CurShakeGameResultResponse;
import com.solravio.taigongexpert.entity.ShakeGameResultResponse;
import com.solravio.taigongexpert.module.homepage.adapter.ShakeGameResultAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.CountDownHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ShakeGameResultListFragment extends BaseListFragment<ShakeGameResultResponse.ResultBean> {
    private View emptyView;
    private TextView emptyMessageView;
    private TextView subMessageView;
    private CheckDialog resultDialog;
    private CountDownHelper countDownTimer;
    /**
     * Seconds still to wait, copied from the last state-3 response that carried a result.
     * updateEmptyState(1) uses it both for the visible text and for the timer's start delay. It
     * stays 0 until such a response arrives.
     */
    private int countDownSeconds;
    /**
     * Set only through newInstance and sent with every loadData request.
     */
    private String gameId;
    /**
     * Becomes true the first time a state-1 result is shown. Later reloads that return state 1
     * again only refill the list and do not open the dialog a second time.
     */
    private boolean resultShown;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ShakeGameResultAdapter();
    }

    /**
     * The game id is assigned straight to the field before the fragment is returned.
     */
    public static ShakeGameResultListFragment newInstance(String gameId) {
        ShakeGameResultListFragment fragment = new ShakeGameResultListFragment();
        fragment.gameId = gameId;
        return fragment;
    }

    @Override
    protected void loadData() {
        Log.d("shake_game-curResultFrag", "requestData() called gameId:" + gameId);
        TaiGongApi.getCurShakeGameResult(gameId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<CurShakeGameResultResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(CurShakeGameResultResponse response) {
                        if (null != response) {
                            ShakeGameResultResponse.ResultBean resultBean = response.getData();
                            // Starts empty and gains an item only when state 1 carries a result,
                            // so setPageData below clears the list in every other case.
                            List<ShakeGameResultResponse.ResultBean> data = new ArrayList<>();
                            // State 1 is the only state whose result bean is put into the list.
                            if (response.getState() == 1) {
                                if (null != resultBean) {
                                    data.add(resultBean);
                                    if (!resultShown) {
                                        resultShown = true;
                                        showResult(resultBean);
                                    }
                                } else {
                                    updateEmptyState(0);
                                }
                            } else if (response.getState() == 3) {
                                if (null != resultBean) {
                                    countDownSeconds = resultBean.getCountRemainSeconds();
                                }
                                updateEmptyState(1);
                            } else {
                                updateEmptyState(0);
                            }
                            // Runs for every non-null response, so the list always reflects the
                            // latest state.
                            setPageData(data);
                        } else {
                            // A null response is reported the same way as a network failure, with
                            // a message built from a null throwable.
                            onLoadFailed();
                            showFaultReason(getNetworkErrorMessage(null));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(throwable));
                        // The loading dialog is dismissed here as well, because onComplete does
                        // not follow onError in RxJava.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Requires resultDialog, which exists only after onViewCreated. The title depends on
     * isWinPrize. The message has two lines: the rank line, then the shake-count line.
     */
    private void showResult(ShakeGameResultResponse.ResultBean result) {
        if (null != result) {
            String title;
            if (result.isWinPrize()) {
                title = "恭喜您中奖了";
            } else {
                title = "谢谢参与，再接再厉";
            }
            resultDialog.setTitle(title);
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append((getString(R.string.shake_game_tip_rank, result.getRanking())));
            // The prize level is added only when it is non-empty, separated from the rank text by
            // four spaces.
            if (!TextUtils.isEmpty(result.getPrizeLevelStr())) {
                messageBuilder.append("    ");
                messageBuilder.append(result.getPrizeLevelStr());
            }
            messageBuilder.append("\n")
                    .append(getString(R.string.shake_num, result.getShakeTimes()));
            resultDialog.setContentText(messageBuilder.toString());
            resultDialog.show();
        }
    }

    /**
     * createResultDialogAndEmptyView must run first because it creates resultDialog, which
     * setupResultDialogAndCountdown configures. Its updateEmptyState(0) does not touch
     * countDownTimer, which does not exist yet at that point.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        createResultDialogAndEmptyView();
        setupResultDialogAndCountdown();
    }

    /**
     * Needs resultDialog already created. The right button only dismisses the dialog.
     */
    private void setupResultDialogAndCountdown() {
        resultDialog.setRightButton("我知道了", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
        // Each tick turns the remaining milliseconds into whole seconds, so 45500 ms is shown as
        // 45.
        countDownTimer = new CountDownHelper(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // Re-requests the result. If the server still reports state 3, updateEmptyState(1)
                // starts the countdown again.
                showLoading();
                loadData();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                subMessageView.setText(getString(R.string.count_down, millisUntilFinished / 1000));
                // Refreshes the adapter so the empty view shows the new text.
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Hides the dialog's left button so only the right button remains. It also inflates the empty
     * view with no parent and gives it to the adapter, then starts in state 0.
     */
    private void createResultDialogAndEmptyView() {
        resultDialog = new CheckDialog(getContext());
        resultDialog.getLeftButton().setVisibility(View.GONE);
        resultDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A));

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        emptyMessageView = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        subMessageView = (TextView) emptyView.findViewById(R.id.tv_sub_message);
        // The sub message is only made visible in state 1.
        subMessageView.setTextSize(16);
        subMessageView.setTextColor(ContextCompat.getColor(getContext(), R.color.FF3333));
        adapter.setEmptyView(emptyView);
        updateEmptyState(0);
    }

    // 0: no data; 1: result still being counted, shows the remaining seconds
    private void updateEmptyState(int state) {
        // Any value other than 0 or 1 matches no case and changes nothing.
        switch (state) {
            case 0:
                emptyMessageView.setText(getString(R.string.no_data));
                emptyMessageView.setVisibility(View.VISIBLE);
                subMessageView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                emptyMessageView.setText("比赛结果统计中，请耐心等待......");
                emptyMessageView.setVisibility(View.VISIBLE);
                subMessageView.setText(getString(R.string.count_down, countDownSeconds));
                subMessageView.setVisibility(View.VISIBLE);
                // The delay is countDownSeconds in milliseconds, e.g. 30 gives 30000.
                countDownTimer.startWithDelay(countDownSeconds * 1000);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Closes an open dialog and stops the timer before the view goes away. This keeps a
        // pending countdown from updating views or reloading after onDestroyView.
        if (null != resultDialog) {
            if (resultDialog.isShowing()) {
                resultDialog.cancel();
            }
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}

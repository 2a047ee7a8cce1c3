/*
 * Shows the user's wallet balances and routes to related screens. loadData runs three requests in
 * sequence. The profile request saves the company certification status to preferences. The wallet
 * summary fills three balance labels and caches the available amount and whether a trade password
 * exists. The red-bag wallet fills the last label. The withdraw button reads the saved status and
 * cached values to choose a destination, and a successful return from password setup reloads
 * everything.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.TranslucentActivity;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.RedBagWalletResponse;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalMessagePresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

public class WalletActivity extends TranslucentActivity {
    @Bind(R.id.money_can_withdraw)
    TextView mMoneyCanWithdraw;
    @Bind(R.id.wait_to_account)
    TextView mWaitToAccount;
    @Bind(R.id.wind_up_account)
    TextView mWindUpAccount;
    @Bind(R.id.red_bag)
    TextView mRedBag;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * 是否已经设置密码了
     */
    private boolean hasTradePassword;
    /**
     * 可用余额
     */
    private double availableAmount;
    private CheckDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // The dialog must exist before initListeners sets its buttons. ButterKnife.bind must come
        // before both so that mSwipeLayout is non-null when its refresh listener is registered.
        initDialog();
        initListeners();
        refresh();
    }

    private void refresh() {
        // Both terminal callbacks in loadData dismiss the loading dialog. Pull-to-refresh calls
        // loadData without showing the dialog, yet it still gets the same dismiss call.
        showLoading();
        loadData();
    }

    private void initListeners() {
        dialog.setLeftButton("暂不设置", CheckDialog::dismiss);
        dialog.setRightButton("立即前往", (CheckDialog dialog1) -> {
            dialog1.dismiss();
            // Request code 2 lets onActivityResult reload the wallet when this screen returns
            // RESULT_OK, so hasTradePassword is recomputed from fresh data.
            startActivityForResult(new Intent(WalletActivity.this, PaymentCodeSetActivity.class), 2);
        });

        mSwipeLayout.setOnRefreshListener(this::loadData);
    }

    private void initDialog() {
        dialog = new CheckDialog(this);
        dialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF428A));
        dialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
    }

    private void loadData() {
        PersonalMessagePresenter.loadPersonalMessages()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function) ((Function<PersonalMessageResponse, ObservableSource>) response -> {
                    if (response != null) {
                        PersonalMessageResponse.CompanyBean company = response.getCompany();
                        if (company != null) {
                            // The withdraw branch reads this stored value later. If the profile
                            // has no company, the previously stored value, or the default 0, stays
                            // in effect.
                            SpUtils.putPreference("certification_status", company.getCertificationStatus());
                        }
                    }
                    return TaiGongApi.getWalletMessage()
                            .subscribeOn(Schedulers.io());
                }))
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function) ((Function<WalletMessageResponse, ObservableSource>) response -> {
                    if (response != null) {
                        WalletMessageResponse.DataBean data = response.getData();
                        if (data != null) {
                            // When the response or its data is null, both cached values keep their
                            // defaults, false and 0.0. Withdraw would then show the password
                            // dialog.
                            availableAmount = data.getAvailableAmt();
                            mMoneyCanWithdraw.setText(getString(R.string.withdraw_enable_money, data.getAvailableAmt()));
                            mWaitToAccount.setText(getString(R.string.waited_wind_up_money, data.getSettleAmt()));
                            mWindUpAccount.setText(getString(R.string.already_wind_up_money, data.getTotalSettledAmt()));
                            // A null or empty pay password string counts as no trade password set.
                            hasTradePassword = !TextUtils.isEmpty(data.getPayPass());
                        }
                    }
                    return TaiGongApi.getRedBagWallet()
                            .subscribeOn(Schedulers.io());
                }))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<RedBagWalletResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(WalletActivity.this, d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the loading dialog and the swipe spinner are stopped so the screen
                        // does not stay busy after a failure. The labels keep whatever text they
                        // showed before.
                        new NetworkErrorHandler(e, WalletActivity.this);
                        dismissLoadingDialog();
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        mSwipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(RedBagWalletResponse response) {
                        showRedBag(response);
                    }
                });
    }

    private void showRedBag(RedBagWalletResponse response) {
        if (response != null) {
            RedBagWalletResponse.DataBean data = response.getData();
            if (data != null) {
                mRedBag.setText(getString(R.string.red_bag_balance, data.getAvailableAmt()));
            }
        }
    }

    @OnClick({R.id.tv_back, R.id.income_detail, R.id.waited_account_detail, R.id.recharge, R.id.withdraw, R.id.bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.income_detail:
                startActivity(new Intent(this, BillDetailActivity.class));
                break;
            case R.id.withdraw:
                // Status 0, which is also the default when nothing has been saved, sends the user
                // to identity verification. Status 1 only shows an under-review notice, and any
                // other value goes on to the trade password check. For example, a stored 2 with
                // hasTradePassword true opens WithdrawActivity with the cached availableAmount.
                int certificationStatus = (int) SpUtils.getPreference("certification_status", 0);
                if (certificationStatus == 0) {
                    ToastUtils.show("请先进行实名认证");
                    startActivity(new Intent(this, IdentityAuthenticationActivity.class));
                } else if (certificationStatus == 1) {
                    ToastUtils.show("实名认证信息正在审核中");
                } else {
                    if (hasTradePassword) {
                        WithdrawActivity.start(this, availableAmount, 0, 1, WithdrawActivity.WithdrawEnum.Normal);
                    } else {
                        dialog.setContentText("您还未设置过交易密码，请前往设置");
                        dialog.show();
                    }
                }
                break;
            case R.id.bank_card:
                startActivity(new Intent(this, BankCardManagerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 or 2 reloads the data and shows the loading
        // dialog. A cancelled return leaves the shown balances as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                refresh();
            }
        }
    }
}

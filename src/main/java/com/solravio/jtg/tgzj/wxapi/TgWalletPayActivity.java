/*
 * Takes a payment from the account balance: the amount shown comes from an intent extra, while the
 * order details come from the order held by BaseApplication. Tapping the password box opens the
 * custom keyboard, which is linked to that box. Once the box reports it is full, the entered
 * password is sent in one request together with order fields and stored preferences. The
 * response's state code decides the outcome: some codes show a success toast and close with
 * RESULT_OK, while others show the server message and leave the screen open.
 */
package com.solravio.jtg.tgzj.wxapi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solravio.jtg.tgzj.R;
import com.solravio.taigongexpert.base.BaseActivity;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.OrderBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CodeView;
import com.solravio.taigongexpert.widget.KeyboardView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额支付
 */
public class TgWalletPayActivity extends BaseActivity {
    @Bind(R.id.money)
    TextView mMoney;
    @Bind(R.id.cv_pwd)
    CodeView mCvPwd;
    @Bind(R.id.kv_view)
    KeyboardView mKvView;
    private OrderBean orderBean;

    @OnClick({R.id.cv_pwd})
    public void onViewClicked() {
        mKvView.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg_wallet_pay);
        ButterKnife.bind(this);
        // Read once at creation; submitPayment calls getters on it with no null check, so an order
        // must be set before this screen opens.
        orderBean = BaseApplication.getInstance().getOrder();
        initViews();
        setupPasswordListener();
    }

    private void initViews() {
        mKvView.setCodeView(mCvPwd);
        // A missing extra shows 0.00, and 12.5 shows as 12.50. %.2f uses the default locale, so
        // the decimal separator may be a comma.
        mMoney.setText(String.format("%.2f", getIntent().getDoubleExtra("money_will_pay", 0)));
    }

    /**
     * 设置密码输入监听，完全输入时提交支付
     */
    private void setupPasswordListener() {
        mCvPwd.setOnInputListener(new CodeView.InputListener() {
            @Override
            public void onInput(String s) {
            }

            @Override
            public void onFull(String s) {
                // This fires on every fill, so each completed entry sends its own request.
                submitPayment(s);
            }
        });
    }

    /**
     * 提交支付请求
     *
     * @param payPassword 支付密码
     */
    private void submitPayment(final String payPassword) {
        // Null order strings become empty strings so those keys are always present, while isPage
        // and serviceCategray go in exactly as returned.
        Map<String, Object> map = new HashMap<>(12);
        map.put("payProduct", 2);
        map.put("companyId", SpUtils.getPreference(TgWalletPayActivity.this, "Account_Id", ""));
        map.put("payOrderId", orderBean.getPayOrderId() == null ? "" : orderBean.getPayOrderId());
        map.put("enterpriseNo", orderBean.getEnterpriseNo() == null ? "" : orderBean.getEnterpriseNo());
        // A null or empty name falls back to a fixed order label.
        map.put("orderName", TextUtils.isEmpty(orderBean.getOrderName()) ? "太公专家-订单信息" : orderBean.getOrderName());
        map.put("remark", orderBean.getRemark() == null ? "" : orderBean.getRemark());
        map.put("isPage", orderBean.getIsPage());
        map.put("serviceCategray", orderBean.getServiceCategray());
        map.put("childCategray", orderBean.getChildCategray() == null ? "" : orderBean.getChildCategray());
        map.put("productId", orderBean.getPayOrderId() == null ? "" : orderBean.getPayOrderId());
        map.put("token", SpUtils.getPreference(TgWalletPayActivity.this, "bai_ke_token", ""));
        map.put("payPass", payPassword);
        // keep the password and token out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("payPass");
        logMap.remove("token");
        Log.d("TgWalletPayActivity", "pay: " + new Gson().toJson(logMap));
        TaiGongApi.updateBaiKeRecordMap(ApiUrls.baseUrl, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to DisposableManager, keyed by this activity,
                        // rather than held in a field here.
                        DisposableManager.getInstance().addDisposable2(TgWalletPayActivity.this, d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the API emits BaiKeBaseResponse; any other type throws
                        // ClassCastException.
                        handleResponse((BaiKeBaseResponse) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to NetworkErrorHandler, built with this activity; no result
                        // is set and the screen stays open.
                        new NetworkErrorHandler(e, TgWalletPayActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void handleResponse(BaiKeBaseResponse payResult) {
        // A null response does nothing.
        if (payResult != null) {
            // For example, state 524 shows a success toast, sets RESULT_OK and finishes; state 520
            // shows the server message and stays; an unlisted state such as 2 changes nothing.
            switch (payResult.getState()) {
                case 585:
                case 524:
                case 1:
                    ToastUtils.showToast("支付成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 0:
                case 517:
                case 520:
                case 521:
                case 522:
                case 529:
                    ToastUtils.showToast(payResult.getMessage());
                    break;
                default:
                    break;
            }
        }
    }
}

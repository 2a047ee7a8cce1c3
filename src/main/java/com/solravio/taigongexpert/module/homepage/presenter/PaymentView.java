/*
 * Declares the callbacks a payment screen implements for PayPresenter. PayView extends BaseView
 * and receives the created order, the wallet data and the WeChat order data. It also has separate
 * notices for a failed order and for each way a payment can end.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.CreateOrderResponse;
import com.solravio.taigongexpert.entity.PayOrderOfWXResponse;
import com.solravio.taigongexpert.entity.WalletMessageResponse;

/**
 * 支付页面
 */
public interface PaymentView {
    /**
     * Callbacks from PayPresenter; the payment screen implements them.
     */
    interface PayView extends BaseView {

        void showOrder(CreateOrderResponse.DataBean dataBean);

        void onWalletInfo(WalletMessageResponse.DataBean info);

        void startWxPay(PayOrderOfWXResponse.DataBean dataBean);

        void onOrderFailed();

        void onPayFinished();

        void onPayFinishedWithResult();

        void onPaySuccess();

        void onPayCancel();

        void onPayFailed();
    }
}

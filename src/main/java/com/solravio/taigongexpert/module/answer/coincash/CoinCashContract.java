/*
 * Declares the view callback that receives loaded coin cash data from CoinCashPresenter, on top of
 * inherited BaseView callbacks.
 */
package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.CoinCashInfoResponse;

public interface CoinCashContract {

    interface CoinCashView extends BaseView {
        /**
         * show coin cash.
         *
         * @param dataBean info.
         */
        void showCoinCash(CoinCashInfoResponse.DataBean dataBean);
    }
}

package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.MyBankListResponse;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Bank list callbacks covering the list, the outcomes of binding and unbinding a card, plus error
 * reporting.
 */
public interface BankListContract {
    interface View2 {
        void showBankList(List<MyBankListResponse.DataBean> banks);

        void onUnbindFailed();

        void onCardBound();

        void onCardUnbound();

        void onBindFailed();

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);

        void hideLoading();
    }
}

package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.MyBankListResponse;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Bank list callbacks covering the list, empty, retry, loading and content states, plus error
 * reporting.
 */
public interface BankListContract {
    interface View2 {
        void showBankList(List<MyBankListResponse.DataBean> banks);

        void showEmpty();

        void showRetry();

        void showLoading3();

        void showContent();

        void addDisposable(Disposable disposable);

        void showError(Throwable throwable);

        void hideLoading();
    }
}

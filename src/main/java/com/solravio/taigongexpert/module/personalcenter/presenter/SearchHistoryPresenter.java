/*
 * Three calls against the same fixed address read, add to and clear the search history, each
 * sending the caller's map. Only the read delivers data to the view. All three register their
 * Disposable and report transport errors through showError.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.SearchHistoryResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchHistoryPresenter {
    private SearchHistoryContract.View2 view;

    public SearchHistoryPresenter(SearchHistoryContract.View2 view) {
        this.view = view;
    }

    /**
     * map is sent as given. A null response shows nothing, while a non-null one passes getData to
     * showSearchHistory even when that data is null.
     */
    public void loadSearchHistory(Map<String, String> map) {
        TaiGongApi.getSearchHistory("http://api.service.example", map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SearchHistoryResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SearchHistoryResponse response) {
                        if (response != null) {
                            view.showSearchHistory((List) response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends map and name with the addSearchHistory request. No success callback reaches the view;
     * failures arrive through showError.
     */
    public void submitBaiKeRequest(Map<String, String> map, String name) {
        TaiGongApi.addSearchHistory("http://api.service.example", map, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response != null) {
                            if ("OK".equals(response.getMessage())) {

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends map with the deleteAllSearchHistory request. As with the add call, only errors reach
     * the view, so the displayed list changes only after loadSearchHistory runs again.
     */
    public void fetchBaiKeRequest(Map<String, String> map) {
        TaiGongApi.deleteAllSearchHistory("http://api.service.example", map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

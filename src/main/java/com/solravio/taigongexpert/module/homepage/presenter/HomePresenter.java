/*
 * Loads the home header data for a TimeView: the unread message count, the remaining time value
 * and a period reward state. loadHomeData chains the message-count request into the remaining-time
 * request, so both arrive through one subscription. loadSurplusTime and loadMessageCount fetch
 * each part on its own. parseMessageCount and createSurplusObserver hold the parsing and result
 * handling these paths share, and every subscription hands its Disposable to the view.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import android.text.TextUtils;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.MessageNumResponse;
import com.solravio.taigongexpert.entity.PeriodRewardResponse;
import com.solravio.taigongexpert.entity.SurplusTimeResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter {

    private TimeContract.TimeView view;

    public HomePresenter(TimeContract.TimeView view) {
        this.view = view;
    }

    /**
     * Turns the count string into an int and shows it; an empty or non-numeric string shows 0. For
     * example, "12" shows 12, while "abc" prints the NumberFormatException and shows 0. A null
     * response shows nothing.
     */
    private void parseMessageCount(MessageNumResponse messageNumResponse) {
        if (messageNumResponse != null) {
            String data = messageNumResponse.getData();
            int messageCount = 0;
            if (!TextUtils.isEmpty(data)) {
                try {
                    messageCount = Integer.parseInt(data);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            view.showUnreadCount(messageCount);
        }
    }

    /**
     * Each call builds a new observer, so loadHomeData and loadSurplusTime share the same handling
     * through separate instances.
     */
    private Observer<SurplusTimeResponse> createSurplusObserver() {
        return new Observer<SurplusTimeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(SurplusTimeResponse response) {
                // Only state 1 shows the time. Any other state leaves the header as it was, apart
                // from hideLoading at completion.
                if (response.getState() == 1) {
                    view.showSurplusTime(response.getData());
                }
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t);
            }

            @Override
            public void onComplete() {
                // Pairs with showLoading in loadSurplusTime. loadHomeData also reaches this line
                // without having shown loading.
                view.hideLoading();
            }
        };
    }

    public void loadHomeData() {
        TaiGongApi.getMessageNumByToken()
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<MessageNumResponse, ObservableSource<SurplusTimeResponse>>() {
                    @Override
                    public ObservableSource<SurplusTimeResponse> apply(MessageNumResponse messageNumResponse) throws Exception {
                        parseMessageCount(messageNumResponse);
                        // The inner request subscribes on io. The observeOn below returns its
                        // result to the main thread for the shared observer.
                        return TaiGongApi.getSurplusTime()
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createSurplusObserver());
    }

    public void loadSurplusTime() {
        // Loading is shown before the request and hidden by the shared observer's onComplete.
        view.showLoading();
        TaiGongApi.getSurplusTime()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(createSurplusObserver());
    }

    /**
     * Returns the request without subscribing or scheduling, so the caller chooses the threads.
     * The token is read from preferences when this method is called, not when the request is
     * subscribed.
     */
    public Observable<MessageNumResponse> fetchMessageNum() {
        String token = (String) SpUtils.getPreference("token", "");
        return TaiGongApi.getMessageNum(ApiUrls.baseUrl, token);
    }

    public void loadMessageCount() {
        fetchMessageNum()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<MessageNumResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(MessageNumResponse response) {
                        // Uses the same parsing as the home chain, so a count string that fails to
                        // parse shows 0 here too.
                        parseMessageCount(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadPeriodReward() {
        view.showLoading();
        TaiGongApi.getPeriodReward()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<PeriodRewardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(PeriodRewardResponse response) {
                        // State 1 passes data to showPeriodReward; any other state shows the
                        // server message as a toast. A null response shows nothing, but
                        // hideLoading still runs at completion.
                        if (response != null) {
                            if (response.getState() == 1) {
                                view.showPeriodReward(response.getData());
                            } else {
                                view.showToast(response.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showError(t);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}

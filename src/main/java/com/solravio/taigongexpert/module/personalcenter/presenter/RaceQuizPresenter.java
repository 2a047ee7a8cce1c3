/*
 * Loads a quiz record and pages of waited answers for the view. The answer load builds one form
 * map, uses its search flag to choose between a search request and a plain list request, and
 * handles both replies the same way. Each request hands its Disposable to the view.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.text.TextUtils;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.RaceQuizResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RaceQuizPresenter {
    private RaceQuizContract.View2 view;

    public RaceQuizPresenter(RaceQuizContract.View2 view) {
        this.view = view;
    }

    public void loadRaceQuiz() {
        TaiGongApi.getRaceQuiz(ApiUrls.baseUrl)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<RaceQuizResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(RaceQuizResponse response) {
                        // When the response or its data is null the view gets no callback at all,
                        // neither a quiz nor an error.
                        if (response != null) {
                            if (response.getData() != null) {
                                view.showRaceQuiz(response.getData());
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
     * The page size is fixed at 10, and province and city are sent only when non-empty. With
     * search true, searchData is sent to the search request with the base URL, as an empty string
     * when null or empty. With search false, pullTimes is sent to the other request and searchData
     * is ignored. Example: search false, page 2, province set, empty city and pullTimes 3 send
     * pageCurrent 2, pageSize 10, provinceValue and pullTimes 3.
     */
    public void loadWaitedAnswers(boolean search, int pageCurrent, String searchData, String provinceValue, String cityValue, int pullTimes) {
        // The capacity of 3 is only a sizing hint; the map holds up to five entries and grows as
        // needed.
        Map<String, Object> formData = new HashMap<>(3);
        formData.put("pageCurrent", pageCurrent);
        formData.put("pageSize", 10);
        if (!TextUtils.isEmpty(provinceValue)) {
            formData.put("provinceValue", provinceValue);
        }
        if (!TextUtils.isEmpty(cityValue)) {
            formData.put("cityValue", cityValue);
        }
        Observable<WaitedAnswerResponse> observable;
        if (search) {
            formData.put("searchData", TextUtils.isEmpty(searchData) ? "" : searchData);
            observable = TaiGongApi.searchWaitedAnswers(ApiUrls.baseUrl, formData);
        } else {
            formData.put("pullTimes", pullTimes);
            observable = TaiGongApi.getWaitedAnswers(formData);
        }

        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<WaitedAnswerResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(WaitedAnswerResponse response) {
                        // A missing response, data or page list ends in showLoadError(null); an
                        // empty list still goes to showWaitedAnswers.
                        if (response != null) {
                            WaitedAnswerResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<WaitedAnswerResponse.PageDataBean> pageDataBeans = dataBean.getPageData();
                                if (pageDataBeans != null) {
                                    view.showWaitedAnswers(pageDataBeans);
                                    return;
                                }
                            }
                        }
                        view.showLoadError(null);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showLoadError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

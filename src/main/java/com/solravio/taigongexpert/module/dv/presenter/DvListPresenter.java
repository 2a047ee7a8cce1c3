/*
 * Loads the paged DV list and sends focus requests for a DV. The first page chains two requests,
 * the profession list and then page 1 of the DV list, so professions reach the view before the
 * first page; later pages request the list alone. Both paths end in one observer that reports the
 * page or an error and hides loading.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DvListPresenter {
    private DvListContract.DvListView view;

    public DvListPresenter(DvListContract.DvListView view) {
        this.view = view;
    }

    /**
     * For pageIndex 1 the profession request runs first and flatMap switches to getDvList(1),
     * subscribed on the RxJava io scheduler; for pageIndex 2 only getDvList(2) runs. A failed
     * profession request never reaches the list request and lands in onError, so the view gets
     * showDvListError.
     */
    public void loadDvList(int pageIndex) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("pageCurrent", pageIndex);
        param.put("pageSize", 10);

        // The first page loads the profession list first, then the DV list.
        (pageIndex == 1 ? ApiService
                .getProfessionList()
                .compose(RxSchedulers.applySchedulers())
                .flatMap((Function<ProfessionResponse, io.reactivex.ObservableSource<DVListResponse>>) professionResponse -> {
                    // Null profession data is skipped without a callback, and the list request
                    // still follows.
                    List<ProfessionResponse.DataBean> data = professionResponse.getData();
                    if (data != null) {
                        view.showProfessions(data);
                    }
                    return TaiGongApi.getDvList(pageIndex)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                })
                : TaiGongApi.getDvList(pageIndex))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    // A missing response, data or page list falls through to
                    // showDvListError(null); loading is hidden in onComplete, not here.
                    @Override
                    public void onNext(DVListResponse response) {
                        if (response != null) {
                            DVListResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<DVBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    view.showDvList(pageData);
                                    return;
                                }
                            }
                        }
                        view.showDvListError(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showDvListError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * isFocused and dvId go to the single focus-or-unfocus call; the response is ignored, so the
     * view hears back only through showError.
     */
    public void focusDv(boolean isFocused, String dvId) {
        TaiGongApi.focusOrUnfocusSavant(isFocused, dvId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

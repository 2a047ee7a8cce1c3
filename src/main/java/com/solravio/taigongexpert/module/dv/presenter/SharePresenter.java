/*
 * Loads a DV's shares page by page and sets the focus flag on one share, reporting through the
 * share list view. Both requests apply the shared scheduler transformer and hand their
 * subscription to the view; neither calls hideLoading.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePresenter {
    private ShareListContract.ShareListView view;

    public SharePresenter(ShareListContract.ShareListView view) {
        this.view = view;
    }

    /**
     * pageIndex and dvId go to the share-list call. A null response, data or page list is reported
     * as showShareListError(null), while a failed request passes its throwable, letting the view
     * tell the two apart.
     */
    public void loadShares(int pageIndex, String dvId) {
        TaiGongApi.getShareListBySavant(pageIndex, dvId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ShareListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ShareListResponse response) {
                        if (response != null) {
                            ShareListResponse.DataBean data = response.getData();
                            if (data != null) {
                                List<ShareListResponse.DataBean.PageDataBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    view.showShareList(pageData);
                                    return;
                                }
                            }
                        }
                        view.showShareListError(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showShareListError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends shareId and the isFocus flag as a two-entry parameter map to the base URL; the
     * response is ignored, so the view hears back only through showError on failure.
     */
    public void setShareFocus(String shareId, boolean isFocused) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("shareId", shareId);
        param.put("isFocus", isFocused);

        TaiGongApi.setShareFocus(ApiUrls.baseUrl, param)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {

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

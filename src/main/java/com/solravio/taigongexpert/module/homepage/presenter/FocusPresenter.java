/*
 * Sends a user's dislike and follow choices on shared items to the server, and loads either one
 * page or a keyword search of the share list for a ShareListView. Each method builds one request,
 * subscribes to it and hands the Disposable to the view; nothing is kept in the presenter between
 * calls. Dislike and follow replies are not read, so only their errors reach the view. List
 * results go to showShareList or showShareListError.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注界面
 */
public class FocusPresenter {
    /**
     * Receives every result and every Disposable, so it must be non-null: each callback calls it
     * directly.
     */
    private ShareListContract.ShareListView view;

    public FocusPresenter(ShareListContract.ShareListView view) {
        this.view = view;
    }

    public void dislike(String shareId, int operation) {
        // Capacity 2 matches the two entries put below. The server receives objectId and type,
        // with operation sent unchanged.
        Map<String, Object> params = new HashMap<>(2);
        params.put("objectId", shareId);
        params.put("type", operation);
        TaiGongApi.submitUserDislike(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UserDislikeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The view holds the Disposable and this presenter keeps no reference to
                        // it, so only the view can cancel the request.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(UserDislikeResponse response) {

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

    public void focus(String shareId, boolean isFocus) {
        Map<String, Object> params = new HashMap<>(2);
        // The same two-entry shape as dislike, keyed shareId and isFocus. The boolean is sent as
        // is, so this one call serves both states of the flag.
        params.put("shareId", shareId);
        params.put("isFocus", isFocus);
        TaiGongApi.setShareFocus(ApiUrls.baseUrl, params)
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
                    public void onError(Throwable t) {
                        view.showError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadShareList(boolean needToRefresh, int item, String keyword, String token, String subject, int currentPageNumber) {
        Observable<ShareListResponse> shareList;
        // needToRefresh selects the keyword search, which takes no page number. Otherwise the
        // paged list is requested for currentPageNumber and keyword goes unused: for example,
        // false with page 3 calls getShareList(item, token, subject, 3).
        if (needToRefresh) {
            shareList = TaiGongApi.getShareListByKeyword(item, token, subject, keyword)
                    .subscribeOn(Schedulers.io());
        } else {
            shareList = TaiGongApi.getShareList(item, token, subject, currentPageNumber).subscribeOn(Schedulers.io());
        }
        // Both branches subscribe on the io scheduler above. Results are observed on the main
        // thread here so the callbacks can touch the view directly.
        shareList.observeOn(AndroidSchedulers.mainThread())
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
                                view.showShareList(data.getPageData());
                            } else {
                                // A reply without data is reported with a null Throwable. A null
                                // argument therefore marks an empty payload, while onError passes
                                // the real failure.
                                view.showShareListError(null);
                            }
                        } else {
                            view.showShareListError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showShareListError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Declares callbacks for showing a detail record and a delete-after-read check result, plus its
 * own showError, hideLoading and addDisposable hooks rather than extending BaseView.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;

public interface ReadCheckContract {


    interface View2 {
        void showDetail(FeeOfPlayingTourDetailResponse.DataBean dataBean);

        void showDeleteCheck(DeleteAfterReadCheckResponse.DataBean data);

        void addDisposable(io.reactivex.disposables.Disposable disposable);

        void showError(Throwable throwable);

        void hideLoading();
    }
}

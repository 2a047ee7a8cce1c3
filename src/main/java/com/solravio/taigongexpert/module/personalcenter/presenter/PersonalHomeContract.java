package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.PersonalHomePageResponse;

/**
 * 个人主页数据契约类
 */

public interface PersonalHomeContract {
    /**
     * One view covers the personal home page: data, subscription, save and error
     * states, plus ownership of disposables.
     */
    interface HomePageView {
        void showHomePage(PersonalHomePageResponse.DataBean data);

        void addDisposable(io.reactivex.disposables.Disposable d);

        void showError(Throwable throwable);

        void onSubscribeFailed();

        void notifySubscriptionsChanged();

        void onSaveSuccess();
    }
}

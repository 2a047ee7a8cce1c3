package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.PersonalHomePageResponse;

/**
 * 个人主页数据契约类
 */

public interface PersonalHomeContract {
    /**
     * One view covers the personal home page: data, empty, login-required, loading and error
     * states, plus ownership of disposables.
     */
    interface View2 {
        void showHomePage(PersonalHomePageResponse.DataBean data);

        void addDisposable(io.reactivex.disposables.Disposable d);

        void showError2(Throwable throwable);

        void showLoading4();

        void showEmpty();

        void showLoginRequired();
    }
}

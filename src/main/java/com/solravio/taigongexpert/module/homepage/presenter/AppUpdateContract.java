/*
 * Declares the view callbacks MainPresenter drives: the app version and push-article results, plus
 * download progress, download failure and the finished install file. The view also gets BaseView's
 * methods.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.NewestPushArticle;

import java.io.File;

/**
 * App 升级接口
 */
public interface AppUpdateContract {
    interface AppUpdateView extends BaseView {
        void showAppVersion(AppVersionResponse appVersionResponse);

        void showPushArticle(NewestPushArticle.DataBean newestPushArticle);

        void showInstallFile(File file);

        void showDownloadFailed(String message);

        void showDownloadProgress(int progress);
    }
}

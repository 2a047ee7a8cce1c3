/*
 * Callbacks a settings screen implements to receive the app version, download progress, the
 * finished file, messages, the authentication workflow state and calendar permission results;
 * SettingPresenter calls every one of them.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.AppVersionResponse;

import java.io.File;

public interface AppUpdateContract {
    interface View extends BaseView {
        void showAppVersion(AppVersionResponse response);

        void showProgress(int progress);

        void showDownloadedFile(File file);

        void showMessage(String message);

        /**
         * workflowState is 0 when the server reply carries no result.
         */
        void showAuthenticationState(int workflowState);

        /**
         * 日历读写权限授权成功
         */
        void onPermissionGranted();

        /**
         * 日历读写权限授权成功
         */
        void onWritePermissionGranted();
    }
}

/*
 * Login screen callbacks on top of BaseView: showing the fetched user profile and signalling that
 * an SMS code passed verification.
 */
package com.solravio.taigongexpert.module.account.mvp;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.InfoResponse;

public interface LoginContract {

    interface LoginView extends BaseView {
        /**
         * 显示用户信息
         * @param dataBean 用户信息
         */
        void showUserInfo(InfoResponse.DataBean dataBean);
        /**
         * 验证成功
         */
        void onVerifySuccess();

    }

}

/*
 * Declares the callbacks an authentication status view receives: status, title and message text,
 * plus a success signal.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;

public interface AuthStatusContract {

    interface AuthStatusView extends BaseView {
        void showStatus(String status);
        void showTitle(String title);
        void showMessage(String message);
        void showSuccess();
    }
}

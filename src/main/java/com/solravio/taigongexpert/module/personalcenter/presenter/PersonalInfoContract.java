/*
 * Callbacks PersonalInfoPresenter uses: showInfo for loaded data, onSaveSuccess for state 1 saves,
 * and showMessage for the server's message otherwise.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;

public interface PersonalInfoContract {

    interface View2 extends BaseView {
        void showInfo(PersonalInfoResponse.DataBean data);

        void onSaveSuccess();

        void showMessage(String message);

    }

}

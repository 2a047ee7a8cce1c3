/*
 * Declares the callbacks a presenter uses to give a view option lists, an authentication state and
 * a success or failure outcome. Loading and error members come from BaseView.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.Major;
import com.solravio.taigongexpert.entity.PractisingBean;
import com.solravio.taigongexpert.entity.ProfessionBean;

import java.util.List;

public interface QualificationContract {

    interface View2 extends BaseView {

        void showIndustries(List<Industry> industries);

        void showMajors(List<Major> majors);

        void showProfessions(List<ProfessionBean> professions);

        void showPractisingList(List<PractisingBean> practisings);

        /**
         * Receives the authentication state as a plain int. This is separate from the full result
         * bean passed to showAuthenticationState.
         */
        void setStatus(int authenticationState);

        void showAuthenticationState(DVAuthenticationStateResponse.ResultBean result);

        void onSuccess();

        void onFailure();
    }
}

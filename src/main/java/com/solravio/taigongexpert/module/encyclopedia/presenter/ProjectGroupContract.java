/*
 * Declares the callbacks ProjectDetailPresenter uses for the project detail screen, on top of the
 * loading and error handling inherited from BaseView.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.entity.VipStateResponse;

import java.util.List;

public interface ProjectGroupContract {
    interface ProjectGroupView extends BaseView {
        /**
         * Receives null when a response arrives without data, as well as real transport errors.
         */
        void showRequestError(Throwable error);

        void onUnlocked();

        void showVipState(VipStateResponse.DataBean dataBean);

        void showTotalProject(TotalProjectDetail.DataBean dataBean);

        void showProjectContacts(List<ProjectContact> contacts);

        void showGroups(List<GroupResponse.DataBean> dataBeans);

        void onCollected();

        void onCancelCollected();
    }
}

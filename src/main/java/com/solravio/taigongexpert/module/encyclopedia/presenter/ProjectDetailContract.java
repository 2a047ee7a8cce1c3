/*
 * Declares the view callbacks used by ProjectContactPresenter for the project detail screen:
 * project bodies, grouped contacts, bag lists, user level, an empty state, errors and
 * subscriptions to cancel.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.SingleBagBean;
import com.solravio.taigongexpert.entity.SingleProjectDetail;
import com.solravio.taigongexpert.entity.TotalProjectDetail;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface ProjectDetailContract {
    interface ProjectDetailView {
        void showTotalProject(TotalProjectDetail.DataBean.TotalProjectBean totalProject);

        void showSingleProject(SingleProjectDetail.DataBean.SingleProjectBean singleProjectBean);

        /**
         * Each inner list holds the contacts that share one company type.
         */
        void showContactGroups(List<List<ProjectContact>> groups);

        void showSingleBags(List<SingleBagBean> singleBags);

        void showUserLevel(int userLevel);

        void showEmpty();

        void showError(Throwable error);

        void addDisposable(Disposable disposable);
    }
}

/*
 * Declares the callbacks a draft screen implements so DraftPresenter can hand it a loaded draft,
 * submit outcomes, associated project lists, errors and each subscription's Disposable.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.entity.AssociateProjectResponse;
import com.solravio.taigongexpert.entity.DraftResponse;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface DraftContract {
    interface DraftView {
        void showDraft(DraftResponse.DataBean response);

        void showMessage(String msg);

        void showSuccess();

        /**
         * isGet echoes back which of the two request variants produced this list.
         */
        void showAssociateProjects(boolean isGet, List<AssociateProjectResponse.DataBean.ResultBean> projects);

        void addDisposable(Disposable disposable);

        void showError(Throwable error);
    }
}

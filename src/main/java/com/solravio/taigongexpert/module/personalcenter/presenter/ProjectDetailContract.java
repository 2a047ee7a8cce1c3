package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.SpecificProjectDetailResponse;

import java.util.List;

/**
 * Project detail callbacks. showEvaluated receives the status that was sent, and showEvaluateFailure
 * covers every non-success reply.
 */
public interface ProjectDetailContract {
    interface View2 extends BaseView {
        void showProjectDetail(SpecificProjectDetailResponse.DataBean data);

        void showContacts(List<ProjectContact> contacts);

        void showEvaluated(int evaluate);

        void showEvaluateFailure();
    }
}

package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ApproveQuizResponse;

import java.util.List;

public interface ApproveQuizContract {

    /**
     * showApproveList receives the first page and showMoreApproveList the page after a given last
     * id. Both are called only for state 1 responses.
     */
    interface ApproveQuizView extends BaseView {
        /**
         * show approve list.
         *
         * @param dataBeans items.
         */
        void showApproveList(List<ApproveQuizResponse.DataBean> dataBeans);

        /**
         * show more approve list.
         *
         * @param dataBeans items.
         */
        void showMoreApproveList(List<ApproveQuizResponse.DataBean> dataBeans);

        /**
         * submit success
         *
         * @param msg info.
         */
        void onSubmitSuccess(String msg);
    }
}

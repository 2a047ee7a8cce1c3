package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.CommentResponse;

import java.util.List;

public interface CommentContract {
    /**
     * Mirrors the comment callbacks of ArticleContract.View2 and adds a load-error hook and a
     * reply-deleted notification that carries no data.
     */
    interface View2 extends BaseView {
        void showCommentsError(Throwable t);

        void showComments(List<CommentResponse.DataBean> data);

        void showMessage(String message);

        void showComment(CommentResponse.DataBean datum);

        void onReplyDeleted();
    }
}

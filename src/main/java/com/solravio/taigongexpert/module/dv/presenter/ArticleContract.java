package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleResponse;

import java.util.List;

/**
 * Callbacks driven by ArticlePresenter. showComment carries one newly submitted comment, while
 * showComments carries a whole list.
 */
public interface ArticleContract {
    interface View2 extends BaseView {

        /**
         * 显示评论
         *
         * @param datum 评论
         */
        void showComment(CommentResponse.DataBean datum);

        /**
         * Called by deleteComment only when the server returns state 1.
         */
        void onCommentDeleted();

        /**
         * Called by signIn only when the server returns state 1.
         */
        void onSignedIn();

        /**
         * 显示评论
         *
         * @param data 评论
         */
        void showComments(List<CommentResponse.DataBean> data);

        /**
         * 显示文章
         *
         * @param datum 文章
         */
        void showArticle(ArticleDto.DataBean datum);

        /**
         * 显示专家
         *
         * @param data 专家列表
         */
        void showExperts(List<DVBean> data);

        /**
         * 显示推荐文章
         *
         * @param data 推荐文章
         */
        void showRecommendations(List<RecommendArticleResponse.DataBean> data);

        /**
         * 显示数据列表
         *
         * @param data 数据列表
         */
        void showDataList(List<DataListResponse.DataBean> data);

        /**
         * 显示信息
         *
         * @param message 信息
         */
        void showMessage(String message);

        /**
         * 显示签到状态
         *
         * @param signed 是否签到
         */
        void showSignStatus(boolean signed);
    }
}

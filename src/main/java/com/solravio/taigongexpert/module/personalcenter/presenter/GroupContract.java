/*
 * Declares the view callbacks BaiKePresenter drives: the group list or its load error, and one
 * success signal each for join, quit and rename.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.GroupResponse;

import java.util.List;

public interface GroupContract {

    interface GroupView extends BaseView {

        void showGroups(List<GroupResponse.DataBean> groups);

        void showGroupsError(Throwable error);

        void onJoinSuccess();

        void onQuitSuccess();

        void onModifySuccess();
    }
}

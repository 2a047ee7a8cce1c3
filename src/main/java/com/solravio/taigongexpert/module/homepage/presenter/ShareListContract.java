/*
 * Callbacks FocusPresenter uses for the share list: a page of items, or an error whose Throwable
 * is null when the reply carried no data.
 */
package com.solravio.taigongexpert.module.homepage.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ShareListResponse;

import java.util.List;

/**
 * 关注界面
 */
public interface ShareListContract {
    interface ShareListView extends BaseView {
        void showShareList(List<ShareListResponse.DataBean.PageDataBean> shareList);

        void showShareListError(Throwable throwable);
    }
}

/*
 * Declares the share list callbacks: a page of share entries, or a failure whose throwable is null
 * when a response had no page data.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ShareListResponse;

import java.util.List;

public interface ShareListContract {

    interface ShareListView extends BaseView {
        void showShareList(List<ShareListResponse.DataBean.PageDataBean> list);
        void showShareListError(Throwable throwable);
    }
}

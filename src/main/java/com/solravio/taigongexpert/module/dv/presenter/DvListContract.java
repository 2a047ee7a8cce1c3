/*
 * Declares the callbacks the DV list presenter makes: a page of DV entries, the profession list
 * loaded with the first page, and a list failure.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.entity.ProfessionResponse;

import java.util.List;

public interface DvListContract {
    interface DvListView extends BaseView {
        void showDvList(List<DVBean> list);
        void showProfessions(List<ProfessionResponse.DataBean> professions);
        void showDvListError(Throwable throwable);
    }
}

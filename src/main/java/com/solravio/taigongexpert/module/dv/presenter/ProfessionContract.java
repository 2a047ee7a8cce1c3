/*
 * Declares the single callback the profession presenter uses to hand loaded profession entries to
 * its view.
 */
package com.solravio.taigongexpert.module.dv.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.ProfessionResponse;

import java.util.List;

public interface ProfessionContract {
    interface ProfessionView extends BaseView {
        void showProfessions(List<ProfessionResponse.DataBean> professions);
    }
}

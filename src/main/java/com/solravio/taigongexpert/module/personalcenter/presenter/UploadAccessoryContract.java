/*
 * Declares one view callback for the accessory items UploadAccessoryPresenter loads. Loading and
 * error members come through BaseView.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;

import java.util.List;

public interface UploadAccessoryContract {

    interface View2 extends BaseView {

        void showAccessories(List<UploadAccessoryResponse.ItemsBean> accessories);
    }
}

/*
 * Declares the callbacks through which identity upload, submission, info loading and errors reach
 * the screen, on top of what BaseView requires.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;

import java.util.List;

public interface IdentityContract {
    interface IdentityView extends BaseView {

        void onSubmitted();

        void onUploadFailed();

        /**
         * Receives the uploaded items along with a separate count.
         */
        void showUploadedItems(List<UploadIdentityResponse.ItemsBean> responseItems, int count);

        void showError(String msg);

        void showIdentityInfo(IdentityInfoResponse response);
    }
}

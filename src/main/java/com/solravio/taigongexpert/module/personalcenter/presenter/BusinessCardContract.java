/*
 * Declares the callbacks BusinessCardPresenter drives. addDisposable, showError and hideLoading,
 * which that presenter also calls, come through BaseView.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.base.BaseView;
import com.solravio.taigongexpert.entity.BusinessCardBean;

import java.util.List;

public interface BusinessCardContract {

    interface View2 extends BaseView {

        void showBusinessCard(BusinessCardBean businessCard);

        void showProducts(List<BusinessCardBean.ProductBean> products);

        void showImageUrl(String imgUrl);

        /**
         * Fired by loadBusinessCard according to the deleteIdentityProduct reply. It is separate
         * from the onSubmit pair used by saveBusinessCard.
         */
        void onSuccess();

        void onFailure();

        void onSubmitSuccess();

        void onSubmitFailure();
    }
}

/*
 * Callbacks for PersonalMessagePresenter. It does not extend BaseView, so it declares showError,
 * hideLoading and addDisposable itself. onLoadComplete is called after hideLoading whenever the
 * chained loadUserState ends, by error or by completion.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.UserInfoResponse;

public interface PersonalMessageContract {
    interface View2 {

        void showError(Throwable throwable);

        void showMessages(PersonalMessageResponse response);

        void hideLoading();

        void onLoadComplete();

        void addDisposable(io.reactivex.disposables.Disposable disposable);

        void showRedPoint(MessageTipResponse.DataBean data);

        void showCertificationPhase(int workFlowState);

        void showWorkflowState(int workflowState);

        void showMessageCount(String data);

        void showNickname(String nickName);

        void showReferralCode(String referralCode);

        void showUserInfo(UserInfoResponse.DataBean data);

        void showAuthResult(String result);
    }
}

/*
 * Sends a password change for one account with a bearer token and reports the server's reply to a
 * PwdContract.View. The request flows from modifyPassword into handleResponse, which splits on the
 * result field, while request failures go to showError.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.ModifyPwdResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PwdModifyPresenter {
    private PwdContract.View view;

    public PwdModifyPresenter(PwdContract.View view) {
        this.view = view;
    }

    public void modifyPassword(String url, String authToken, String accountId, String oldPwd, String newPwd) {
        Map<String, String> header = new HashMap<>(2);
        // The token travels as a Bearer Authorization header, and the Accept value asks for JSON
        // or script responses.
        header.put("Authorization", "Bearer " + authToken);
        header.put("Accept", "application/json, text/javascript, */*; q=0.01");
        Map<String, String> map = new HashMap<>(3);
        // The Method entry names the server handler to run; the old and new passwords go as rawPwd
        // and pwd, next to AccountId.
        map.put("Method", "KouFine.Handler.Core.AjaxOther.JResultModifyUserPassword");
        map.put("AccountId", accountId);
        map.put("rawPwd", oldPwd);
        map.put("pwd", newPwd);
        TaiGongApi.modifyPassword(url, header, map).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<ModifyPwdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(ModifyPwdResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // Request-level failures reach showError, kept apart from failures reported by the
                // server.
                view.showError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void handleResponse(ModifyPwdResponse response) {
        // Only a result of exactly "OK" counts as success and passes msg to showSuccess; any other
        // result passes err to showFailure.
        if (response != null && "OK".equals(response.getResult())) {
            view.showSuccess(response.getMsg());
        } else {
            view.showFailure(response.getErr());
        }
    }
}

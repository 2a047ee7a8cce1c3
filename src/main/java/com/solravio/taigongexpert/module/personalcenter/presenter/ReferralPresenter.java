/*
 * Shows the user's avatar on the referral screen and keeps the referral code in preferences.
 * loadReferral may issue two info requests. One runs at once when a code was stored by an earlier
 * call. The other always runs, chained after the referral reward request that stores the latest
 * code. Both paths show the avatar only when headPicture is non-empty and hide loading when they
 * end, so with a stored code showAvatar and hideLoading can each run twice.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.text.TextUtils;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ReferralPresenter {

    /**
     * Receives the avatar, errors and each request's Disposable; it is set only in the
     * constructor.
     */
    private ReferralContract.ReferralView view;

    public ReferralPresenter(ReferralContract.ReferralView view) {
        this.view = view;
    }

    public void loadReferral() {
        String code = (String) SpUtils.getPreference(BaseApplication.getInstance(), "referral_code", "");
        // The stored code only decides whether this early info request is made; the code itself is
        // not sent with it.
        if (!TextUtils.isEmpty(code)) {
            TaiGongApi.getInfo().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<InfoResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                    view.addDisposable(d);
                }

                @Override
                public void onNext(InfoResponse response) {
                    if (null != response) {
                        InfoResponse.DataBean data = response.getData();
                        if (null != data) {
                            String headPicture = data.getHeadPicture();
                            // An empty headPicture leaves the current avatar untouched.
                            if (!TextUtils.isEmpty(headPicture)) {
                                view.showAvatar(headPicture);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.showInfoError(e);
                    view.hideLoading();
                }

                @Override
                public void onComplete() {
                    view.hideLoading();
                }
            });
        }
        // store the referral code, then load the user info
        TaiGongApi.getReferralRewardSet().flatMap((Function<InvitationResponse, ObservableSource<InfoResponse>>) response -> {
            // getInfo is returned even for a null response or result, so the info request runs
            // whatever the reward response holds; only an error in the reward request stops it.
            if (null != response) {
                InvitationResponse.ResultBean result = response.getResult();
                if (null != result) {
                    String referralCode = result.getReferralCode();
                    // The code is written before getInfo is subscribed, so the next loadReferral
                    // call finds it stored.
                    SpUtils.putPreference(BaseApplication.getInstance(), "referral_code", referralCode);
                }
            }
            return TaiGongApi.getInfo();
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<InfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(InfoResponse response) {
                if (null != response) {
                    InfoResponse.DataBean data = response.getData();
                    if (null != data) {
                        String headPicture = data.getHeadPicture();
                        if (!TextUtils.isEmpty(headPicture)) {
                            // Same rule as the early request: an empty headPicture shows nothing.
                            view.showAvatar(headPicture);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error in either request of the chain ends up here.
                view.showInfoError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}

/*
 * Drives the personal-center screen. loadUserState walks six requests in a fixed order, with each
 * step pushing its result to the view, and often to SpUtils preferences, before starting the next;
 * the last step loads the personal message record. checkCertification, loadReferralCode and
 * updateHead are independent calls that share the same view and preference keys. Preferences carry
 * state between calls: tokens and the web API path are read from them, and certification state,
 * phase and referral code are written back. Every subscription registers its Disposable with the
 * view.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.AuthenticationResultResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.MessageNumResponse;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.UploadHeadResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;
import com.solravio.taigongexpert.entity.UserInfoResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import okhttp3.RequestBody;

public class PersonalMessagePresenter {
    private PersonalMessageContract.View2 view;

    public PersonalMessagePresenter(PersonalMessageContract.View2 view) {
        this.view = view;
    }

    /**
     * Builds the parameter map for the employee lookup: Method, AccountId from the Account_Id
     * preference, and propertys as a JSON array string, here
     * ["ID","Name","Company.CertificationStatus","Portrait","User.UserLevel"]. No schedulers are
     * applied, so the caller decides threading; loadUserState adds subscribeOn(io). The path comes
     * from the webApiPath preference and may be empty.
     */
    public static Observable<PersonalMessageResponse> loadPersonalMessages() {
        String webApaPath = (String) SpUtils.getPreference("webApiPath", "");
        Map<String, Object> clusterParams = new HashMap<>();
        clusterParams.put("Method", "KouFine.Handler.Core.AjaxOther.GetEmployeeByPropertys");
        clusterParams.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        List<String> listRequired = new ArrayList<>();
        listRequired.add("ID");
        listRequired.add("Name");
        listRequired.add("Company.CertificationStatus");
        listRequired.add("Portrait");
        listRequired.add("User.UserLevel");
        String required = new Gson().toJson(listRequired);
        clusterParams.put("propertys", required);

        return TaiGongApi.getPersonalMessage(webApaPath, clusterParams);
    }

    @Deprecated
    public static Observable<PersonalMessageResponse> fetchPersonalMessages(String webApaPath, Map<String, Object> clusterParams) {
        return TaiGongApi.getPersonalMessage(webApaPath, clusterParams)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Uploads the image to the identity-file service, then posts the returned photo URL to url
     * along with a copy of clusterParams, so the caller's map is not modified. The upload and the
     * flatMap run on an io thread, and results are observed on the Android main thread.
     */
    public void updateHead(RequestBody image, final String url, final Map<String, Object> clusterParams) {
        TaiGongApi.uploadIdentityFile("http://auth.example:8022/", image)
                .flatMap((Function<UploadIdentityResponse, ObservableSource<UploadHeadResponse>>) new Function<UploadIdentityResponse, ObservableSource<UploadHeadResponse>>() {
                    @Override
                    public ObservableSource<UploadHeadResponse> apply(UploadIdentityResponse response) throws Exception {
                        // A fresh copy is made for each upload result, so repeated calls never add
                        // keys to clusterParams itself.
                        Map<String, Object> params = new HashMap<>(clusterParams);
                        if (response != null && response.isSuccess()) {
                            List<UploadIdentityResponse.ItemsBean> items = response.getItems();
                            if (items != null && items.size() > 0) {
                                // Only the first returned item is used. For example, three items
                                // yield the first one's URL under the key url, replacing any url
                                // entry the caller supplied.
                                String photoUrl = items.get(0).getUrl();
                                params.put("url", photoUrl);
                                return TaiGongApi.uploadHead(url, params);
                            }
                        }
                        // An upload that failed or returned no items sends no head update; the
                        // observer's onError tells the user.
                        throw new IOException("头像上传失败");
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadHeadResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(UploadHeadResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(UploadHeadResponse response) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    // hideLoading runs on completion as well as on error, so the indicator clears
                    // either way.
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Runs the chained profile load. With an empty webApiPath preference it returns before any
     * request or callback, so neither hideLoading nor onLoadComplete is called on that path.
     */
    public void loadUserState() {
        String webApiPath = (String) SpUtils.getPreference("webApiPath", "");
        if (TextUtils.isEmpty(webApiPath)) {
            return;
        }
        TaiGongApi.getInfo()
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<InfoResponse, ObservableSource<DVAuthenticationStateResponse>>() {
                    @Override
                    public ObservableSource<DVAuthenticationStateResponse> apply(InfoResponse response) throws Exception {
                        if (response != null) {
                            InfoResponse.DataBean data = response.getData();
                            if (data != null) {
                                // Stores the isSavant flag under dv_certification_state before the
                                // next request starts, so later readers of that preference see
                                // this value.
                                SpUtils.putPreference("dv_certification_state", data.isSavant());
                                view.showNickname(data.getNickName());
                            }
                        }
                        // Each next request is subscribed on io. The observeOn(mainThread) placed
                        // before every following flatMap lets that function call view methods on
                        // the main thread.
                        return TaiGongApi.getDvAuthenticationState().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<DVAuthenticationStateResponse, ObservableSource<UserInfoResponse>>() {
                    @Override
                    public ObservableSource<UserInfoResponse> apply(DVAuthenticationStateResponse response) throws Exception {
                        if (response != null) {
                            DVAuthenticationStateResponse.ResultBean result = response.getResult();
                            // workflowState defaults to 0 when the result block is null, so a
                            // present response always writes the phase preference, updates the
                            // view and posts an event. Example: a result state of 2 stores 2,
                            // calls showCertificationPhase(2) and posts a QuizState with phase 2.
                            int workflowState = 0;
                            if (result != null) {
                                workflowState = result.getWorkflowState();
                            }
                            SpUtils.putPreference("dv_certification_phase", workflowState);
                            view.showCertificationPhase(workflowState);
                            // Posting the QuizState on the default EventBus with
                            // certificationChanged true tells subscribers outside this presenter
                            // about the new phase.
                            QuizState quizState = new QuizState();
                            quizState.setCertificationChanged(true);
                            quizState.setCertificationPhase(workflowState);
                            org.greenrobot.eventbus.EventBus.getDefault().post(quizState);
                        }

                        // The token is read when this step runs, not when loadUserState starts.
                        String bkToken = (String) SpUtils.getPreference("bai_ke_token", "");
                        return TaiGongApi.getUserInfo(bkToken).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<UserInfoResponse, ObservableSource<AuthenticationResultResponse>>() {
                    @Override
                    public ObservableSource<AuthenticationResultResponse> apply(UserInfoResponse response) throws Exception {
                        if (response != null) {
                            UserInfoResponse.DataBean data = response.getData();
                            if (data != null) {
                                view.showUserInfo(data);
                            }
                        }
                        return TaiGongApi.getAuthenticationResult().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<AuthenticationResultResponse, ObservableSource<MessageNumResponse>>() {
                    @Override
                    public ObservableSource<MessageNumResponse> apply(AuthenticationResultResponse response) throws Exception {
                        if (response != null) {
                            // The authentication result is shown only for state 1; any other state
                            // moves on to the message count without a view call.
                            int state = response.getState();
                            if (state == 1) {
                                view.showAuthResult(response.getResult());
                            }
                        }
                        // Uses the token preference, which is separate from the bai_ke_token used
                        // for the user info.
                        String token = (String) SpUtils.getPreference("token", "");
                        return TaiGongApi.getMessageNum(ApiUrls.baseUrl, token).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<MessageNumResponse, ObservableSource<MessageTipResponse>>() {
                    @Override
                    public ObservableSource<MessageTipResponse> apply(MessageNumResponse response) throws Exception {
                        // The count is passed on even if its data is null; only a null response
                        // skips it.
                        if (response != null) {
                            view.showMessageCount(response.getData());
                        }
                        return TaiGongApi.getRedPointCount().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(new Function<MessageTipResponse, ObservableSource<PersonalMessageResponse>>() {
                    @Override
                    public ObservableSource<PersonalMessageResponse> apply(MessageTipResponse response) throws Exception {
                        if (response != null) {
                            int state = response.getState();
                            // Red-point data is shown only for state 1; the final step then loads
                            // the personal message record regardless.
                            if (state == 1) {
                                view.showRedPoint(response.getData());
                            }
                        }
                        // loadPersonalMessages reads webApiPath and Account_Id at this point,
                        // after all earlier steps have run.
                        return PersonalMessagePresenter.loadPersonalMessages().subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonalMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(PersonalMessageResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(PersonalMessageResponse response) {
                        if (response != null) {
                            // The whole response goes to showMessages; a null one shows nothing,
                            // but onComplete still ends the load.
                            view.showMessages(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both terminal paths call hideLoading and then onLoadComplete, so the
                        // view's refresh always ends once the chain has started.
                        view.showError(throwable);
                        view.hideLoading();
                        view.onLoadComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onLoadComplete();
                    }
                });
    }

    /**
     * Standalone check of the certification phase. Unlike the chained step it has no default and
     * posts no EventBus event: a null result stores and shows nothing. A present result updates
     * dv_certification_phase and calls showWorkflowState.
     */
    public void checkCertification() {
        TaiGongApi.getDvAuthenticationState()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVAuthenticationStateResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(DVAuthenticationStateResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    private void handleResponse(DVAuthenticationStateResponse response) {
                        if (response != null) {
                            DVAuthenticationStateResponse.ResultBean result = response.getResult();
                            if (result != null) {
                                SpUtils.putPreference("dv_certification_phase", result.getWorkflowState());
                                view.showWorkflowState(result.getWorkflowState());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the referral code. A null or empty code leaves the referral_code preference and the
     * view unchanged; otherwise the code is stored and then shown.
     */
    public void loadReferralCode() {
        TaiGongApi.getReferralRewardSet()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<InvitationResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(InvitationResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    private void handleResponse(InvitationResponse response) {
                        if (response != null) {
                            InvitationResponse.ResultBean result = response.getResult();
                            if (result != null) {
                                String referralCode = result.getReferralCode();
                                if (!TextUtils.isEmpty(referralCode)) {
                                    SpUtils.putPreference("referral_code", referralCode);
                                    view.showReferralCode(referralCode);
                                }
                            }
                        }
                    }
                });
    }
}

/*
 * Drives identity verification: loading identity info, submitting it as an order, and uploading
 * verification files. Loading and submitting are chains built with flatMap, where the first
 * request's result feeds or precedes the second. The submit step reads the identity form from
 * AppDataCache rather than from the view, so the form has to be in that cache before
 * submitIdentityInfo runs. Each observer registers its Disposable with the view and calls
 * hideLoading on both completion and error.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.AuthenticationResponse;
import com.solravio.taigongexpert.entity.IdentityAuthenticationEntity;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalMessagePresenter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;

public class IdentityAuthPresenter {
    private IdentityContract.IdentityView view;

    public IdentityAuthPresenter(IdentityContract.IdentityView view) {
        this.view = view;
    }

    // 加载身份认证的信息
    public void loadIdentityInfo() {
        // The personal-message request runs first only to record the company's certification
        // status in preferences; its result is otherwise unused, and the identity-info request
        // follows whenever it emits, even if the response or company is null.
        PersonalMessagePresenter.loadPersonalMessages()
                .flatMap(new Function<PersonalMessageResponse, ObservableSource<IdentityInfoResponse>>() {
                    @Override
                    public ObservableSource<IdentityInfoResponse> apply(PersonalMessageResponse personalMessageResponse) throws Exception {
                        if (personalMessageResponse != null) {
                            PersonalMessageResponse.CompanyBean companyBean = personalMessageResponse.getCompany();
                            if (companyBean != null) {
                                int certificationStatus = companyBean.getCertificationStatus();
                                // Overwrites the stored status each time a company is present;
                                // when the company is missing the earlier stored value stays.
                                SpUtils.putPreference("certification_status", certificationStatus);
                            }
                        }
                        return TaiGongApi.getIdentityInfo();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<IdentityInfoResponse>() {
                    @Override
                    public void onNext(IdentityInfoResponse response) {
                        // A null response makes no view call; loading is still hidden by
                        // onComplete.
                        if (response != null) {
                            view.showIdentityInfo(response);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 提交身份信息
    public void submitIdentityInfo(String url, final Map<String, String> headers, final String orderId) {
        // Fetches an order number first, then builds the submission body inside flatMap so the
        // number can be stamped onto the cached form before posting.
        TaiGongApi.getAutoNumber()
                .flatMap(new Function<String, ObservableSource<AuthenticationResponse>>() {
                    @Override
                    public ObservableSource<AuthenticationResponse> apply(String orderNo) {
                        Map<String, Object> postBody = new HashMap<>();
                        // The account id comes from preferences and falls back to an empty string,
                        // so the request is sent even when no account id is stored.
                        postBody.put("AccountId", SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
                        postBody.put("Method", "MarTian.WebSitePortal.Handler.AjaxCommon.OrderDataSubmit");
                        postBody.put("orderId", orderId);
                        postBody.put("pageName", "MarTian.Edit.GeRenXinXiRenZheng");
                        postBody.put("orderConfigId", "f7a4ede3-be3a-42e7-b9f3-b1e00bd81d80");
                        // The cached response is dereferenced without a null check; if the cache
                        // is empty the NullPointerException is thrown inside flatMap and reaches
                        // onError below, so the view gets showError and hideLoading.
                        IdentityInfoResponse response = AppDataCache.getInstance().getIdentityInfo();
                        IdentityAuthenticationEntity authEntity = new IdentityAuthenticationEntity();
                        authEntity.setID(orderId);
                        IdentityInfoResponse.ResultBean param = response.getResult();
                        if (param != null) {
                            // A null or empty order number is stored as "" rather than null; with
                            // Gson's default of skipping nulls, this keeps the field in the
                            // serialized form whenever a form exists.
                            param.setOrderNo(TextUtils.isEmpty(orderNo) ? "" : orderNo);
                        }
                        authEntity.setForm(param);
                        // The form is wrapped with the order id and serialized to a string, so the
                        // server receives JSON nested as one field of the post body.
                        postBody.put("jsonData", new Gson().toJson(authEntity));

                        Log.d("IdAuthenticate-Presen", "apply() called");
                        return TaiGongApi.submitAuthentication(url, headers, postBody);
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthenticationResponse>() {
                    @Override
                    public void onNext(AuthenticationResponse response) {
                        if (response != null) {
                            // State 0 is the only rejection and passes its err value to showError;
                            // any other state, including unknown ones, counts as submitted. A null
                            // response triggers neither callback.
                            if (response.getState() == 0) {
                                view.showError(response.getErr());
                            } else {
                                view.onSubmitted();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.showError(error);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    // 上传身份认证资料
    public void uploadIdentityItems(RequestBody body, final int type) {
        // type is never sent with the request; it is only passed back to showUploadedItems so the
        // view can tell which upload finished.
        TaiGongApi.uploadIdentity(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UploadIdentityResponse>() {
                    @Override
                    public void onNext(UploadIdentityResponse response) {
                        if (response != null) {
                            List<UploadIdentityResponse.ItemsBean> items = response.getItems();
                            // Only a non-empty item list reaches the view. A null response, null
                            // items or empty items only call onUploadFailed.
                            if (items != null && !items.isEmpty()) {
                                view.showUploadedItems(items, type);
                            } else {
                                view.onUploadFailed();
                            }
                        } else {
                            view.onUploadFailed();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors call onUploadFailed too, while completion only hides loading.
                        view.showError(error);
                        view.hideLoading();
                        view.onUploadFailed();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}

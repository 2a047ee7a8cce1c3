/*
 * Sends the pay-password check and the pay-password SMS request on the schedulers from
 * RxSchedulers, and reports the results to the PhoneContract.View2 it holds. Each subscription
 * hands its Disposable to the view. Two private handleResponse overloads, picked by each call's
 * response type, turn the replies into toasts or into the onPayPasswordSet callback. The loading
 * indicator is hidden here only when the verify request fails.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.content.Context;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.PayPwdSmsResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.SmsApi;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayPwdPresenter {
    private PhoneContract.View2 view;

    public PayPwdPresenter(PhoneContract.View2 view) {
        this.view = view;
    }

    /**
     * 提交支付密码和验证码
     *
     * @param context  上下文对象
     * @param payPwd   支付密码
     * @param checkCode 验证码
     */
    public void verifyPayPassword(Context context, String payPwd, String checkCode) {
        // The body carries the pay password, the code and the token saved under "bai_ke_token",
        // which defaults to an empty string when none is stored.
        Map<String, Object> map = new HashMap<>(3);
        map.put("payPass", payPwd);
        map.put("checkCode", checkCode);
        map.put("token", SpUtils.getPreference(context, "bai_ke_token", ""));
        TaiGongApi.getBaiKeByMapAlt2(ApiUrls.baseUrl, map).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The view keeps the Disposable so it can cancel the request.
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this error path hides the loading indicator; onNext and onComplete
                        // leave it to the view.
                        view.showRequestError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void handleResponse(BaiKeBaseResponse response) {
        if (response != null) {
            // States 0, 504, 522 and 528 show the server message as a toast, and state 1 calls
            // onPayPasswordSet. Any other state, or a null response, gives no feedback.
            switch (response.getState()) {
                case 0:
                case 504:
                case 522:
                case 528:
                    ToastUtils.showToast(response.getMessage());
                    break;
                case 1:
                    view.onPayPasswordSet();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送验证码
     *
     * @param context 上下文
     */
    public void sendSmsCode(Context context, String action, String imei) {
        // When requestSmsCode returns null, no request is made and the view gets no callback.
        Observable<PayPwdSmsResponse> observable = SmsApi.requestSmsCode(context, action, imei);
        if (observable != null) {
            observable.compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<PayPwdSmsResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.addDisposable(d);
                        }

                        @Override
                        public void onNext(PayPwdSmsResponse response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike the verify call, a failed SMS request does not call
                            // hideLoading.
                            view.showRequestError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    // 获取验证码响应数据处理
    private void handleResponse(PayPwdSmsResponse response) {
        if (response != null) {
            // Any non-null reply shows the same sent notice; none of its fields are read.
            ToastUtils.showToast("验证码已发送，请注意查收");
        }
    }
}

package com.solravio.taigongexpert.module.personalcenter.presenter;

public interface PhoneContract {
    /**
     * PayPwdPresenter calls onPayPasswordSet when pay password verification returns state 1.
     */
    interface View2 {
        /**
         * 支付密码校验成功
         */
        void onPayPasswordSet();

        /**
         * 请求出错处理
         * @param throwable 错误信息
         */
        void showRequestError(Throwable throwable);

        /**
         * 添加请求
         * @param d 请求
         */
        void addDisposable(io.reactivex.disposables.Disposable d);

        /**
         * 隐藏 loading 框
         */
        void hideLoading();
    }
}

package com.solravio.taigongexpert.module.personalcenter.presenter;

public interface PwdContract {
    /**
     * Callbacks for the password change. showSuccess and showFailure carry text from the server,
     * while showError carries request-level failures.
     */
    interface View {
        /**
         * 密码修改成功
         *
         * @param msg 修改成功的消息
         */
        void showSuccess(String msg);

        /**
         * 修改密码失败
         *
         * @param err 修改密码的错误信息
         */
        void showFailure(String err);

        /**
         * 密码修改错误
         *
         * @param throwable 请求错误信息
         */
        void showError(Throwable throwable);

        /**
         * 添加该操作的 disposable， 统一管理
         *
         * @param d disposable 对象实例
         */
        void addDisposable(io.reactivex.disposables.Disposable d);
    }
}

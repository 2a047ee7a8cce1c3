/*
 * Loads the user's red-packet score and opens a red packet, each as a one-shot request reporting
 * to the same view. Request errors go to showError(Throwable) and hideLoading. A refused open is
 * reported as a text message through showError(String).
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.OpenRedPacketResponse;
import com.solravio.taigongexpert.entity.RedPacketsScoreResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class RedPacketPresenter {


    private RedPacketContract.IView view;

    public RedPacketPresenter(RedPacketContract.IView view) {
        this.view = view;
    }

    /**
     * showScore fires only when both the response and its data are non-null.
     */
    public void loadScore() {
        TaiGongApi.getRedPacketsScore().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<RedPacketsScoreResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                view.addDisposable(disposable);
            }

            @Override
            public void onNext(RedPacketsScoreResponse response) {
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

            private void handleResponse(RedPacketsScoreResponse response) {
                if (response != null) {
                    RedPacketsScoreResponse.DataBean data = response.getData();
                    if (data != null) {
                        view.showScore(data);
                    }
                }
            }
        });
    }

    public void openRedPacket() {
        TaiGongApi.openRedPacket().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<OpenRedPacketResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                view.addDisposable(disposable);
            }

            @Override
            public void onNext(OpenRedPacketResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable throwable) {
                // hideLoading clears the indicator after a request failure, matching onComplete.
                view.showError(throwable);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            // Success needs two checks: the outer state must be 1, and then the data block's own
            // state must be 1, which calls showRedPacket with the inner data and returns so no
            // error follows. Otherwise the message comes from whichever level refused. An outer
            // state other than 1 shows the response message, and outer 1 with inner 0 shows the
            // data block's message. A null response shows nothing.
            private void handleResponse(OpenRedPacketResponse response) {
                if (response != null) {
                    String message = "";
                    int state = response.getState();
                    if (state == 1) {
                        OpenRedPacketResponse.DataBean data = response.getData();
                        int dataState = data.getState();
                        if (dataState == 1) {
                            view.showRedPacket(data.getData());
                            return;
                        } else {
                            message = data.getMessage();
                        }
                    } else {
                        message = response.getMessage();
                    }
                    // Reached only on a refusal; onComplete's hideLoading still runs after this
                    // message.
                    view.showError(message);
                }
            }
        });
    }
}

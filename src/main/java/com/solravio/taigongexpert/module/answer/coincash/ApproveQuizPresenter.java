/*
 * Loads the quizzes awaiting approval, pages further ones after a given id, and submits a gold
 * quiz, uploading its local images first when there are any. Every request composes the project
 * schedulers, registers its subscription with the view, passes state 1 responses to a view
 * callback and sends errors to showError. submitApprove chains the upload into the submit with
 * flatMap, copying each uploaded image's id and path onto the quiz bean before it is sent.
 * localImages must not be null; an empty list skips the upload.
 */
package com.solravio.taigongexpert.module.answer.coincash;

import com.solravio.taigongexpert.entity.ApproveQuizResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ApproveQuizPresenter {
    /**
     * The screen this presenter reports results, errors and subscriptions to.
     */
    private ApproveQuizContract.ApproveQuizView view;

    public ApproveQuizPresenter(ApproveQuizContract.ApproveQuizView view) {
        this.view = view;
    }

    /**
     * load approve list
     */
    public void loadApproveList() {
        TaiGongApi.getApproveQuizList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ApproveQuizResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ApproveQuizResponse approveQuizResponse) {
                        // A null response or any state other than 1 produces no view call, so the
                        // shown list stays as it was.
                        if (approveQuizResponse != null && approveQuizResponse.getState() == 1) {
                            view.showApproveList(approveQuizResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * load more approve list.
     *
     * @param lastId id
     */
    public void loadMoreApprove(String lastId) {
        // Requests the items after lastId; results go to showMoreApproveList rather than
        // showApproveList, keeping paging apart from the first load.
        TaiGongApi
                .getMoreApproveQuizList(lastId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ApproveQuizResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ApproveQuizResponse approveQuizResponse) {
                        if (approveQuizResponse != null && approveQuizResponse.getState() == 1) {
                            view.showMoreApproveList(approveQuizResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    // Completion of a paging request leaves the loading state as it is;
                    // hideLoading is called only by the first load and the submit.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * submit approve quiz.
     *
     * @param localImages selected images.
     * @param goldQuizBean quiz.
     */
    public void submitApprove(List<String> localImages, GoldQuizBean goldQuizBean) {
        (!localImages.isEmpty()
                ? TaiGongApi
                        .uploadImages(localImages)
                        .flatMap((Function<UploadImgResponse, ObservableSource<BaiKeBaseResponse>>) response -> {
                            // Runs after the upload emits; a null upload response leaves the
                            // bean's image list unchanged and the quiz is still submitted.
                            if (response != null) {
                                List<UploadImgResponse.DataBean> dataBeans = response.getData();
                                List<GoldQuizBean.ImageDto> imageDtos = new ArrayList<>();
                                // One ImageDto per uploaded item, in response order: two uploaded
                                // images give two DTOs holding the ids and paths the server
                                // returned.
                                for (UploadImgResponse.DataBean dataBean : dataBeans) {
                                    GoldQuizBean.ImageDto imageDto = new GoldQuizBean.ImageDto();
                                    imageDto.setImgId(dataBean.getId());
                                    imageDto.setImgPath(dataBean.getPath());
                                    imageDtos.add(imageDto);
                                }
                                // Replaces the bean's image list, so the submitted quiz carries
                                // the ids and paths returned by the upload.
                                goldQuizBean.setImageList(imageDtos);
                            }
                            // Only the submit result reaches the observer; an upload failure goes
                            // straight to onError and the quiz is never sent.
                            return TaiGongApi.submitGoldQuiz(goldQuizBean);
                        })
                : TaiGongApi.submitGoldQuiz(goldQuizBean))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        // A null response is ignored; state 1 passes the server message to
                        // onSubmitSuccess, any other state shows that same message as a failure
                        // toast.
                        if (baiKeBaseResponse != null) {
                            if (baiKeBaseResponse.getState() == 1) {
                                view.onSubmitSuccess(baiKeBaseResponse.getMessage());
                            } else {
                                ToastUtils.showFailMessage(baiKeBaseResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after the submit completes normally, not after an error.
                        view.hideLoading();
                    }
                });
    }
}

/*
 * Uploads images, turns each stored file into an upload record and posts the records with the
 * current draft id to create the project's images. upload reports the outcome of that chain;
 * submitDraft adds a follow-up fetch by object id and reports that instead. Requests run on the io
 * scheduler, results arrive on the Android main thread, and an error in any step goes to
 * showRequestError.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import com.google.gson.Gson;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.UploadImgBean;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadPresenter {
    private UploadContract.UploadView view;

    public UploadPresenter(UploadContract.UploadView view) {
        this.view = view;
    }

    // Uploads the files, then posts the resulting upload records for the current draft
    public static Observable<BaiKeBaseResponse> uploadImages(Map<String, String> headers, RequestBody body) {
        // One bean is created per call; it is filled inside flatMap and serialized as the second
        // request's body.
        final UploadImgBean imgBean = new UploadImgBean();
        // Nothing runs here until a caller subscribes, and no schedulers are set, so each caller
        // chooses them.
        return TaiGongApi.uploadImage("http://attach.platform.example", headers, body)
                .flatMap(new Function<UploadImgResponse, ObservableSource<BaiKeBaseResponse>>() {
                    @Override
                    public ObservableSource<BaiKeBaseResponse> apply(UploadImgResponse uploadImgResponse) throws Exception {
                        // When the response or its data list is null, uploadRecords stays unset
                        // and only the draft id is posted.
                        if (uploadImgResponse != null) {
                            List<UploadImgResponse.DataBean> data = uploadImgResponse.getData();
                            if (data != null) {
                                // Example: a response listing two files gives two records in the
                                // same order, each copying the file's type, names, id, MD5, path
                                // and user id.
                                List<UploadImgBean.UploadRecord> uploadRecords = new ArrayList<>(data.size());
                                for (int i = 0; i < data.size(); i++) {
                                    UploadImgResponse.DataBean dataBean;
                                    if (data != null) {
                                        dataBean = data.get(i);
                                        UploadImgBean.UploadRecord uploadRecord = new UploadImgBean.UploadRecord();
                                        uploadRecord.fileType = dataBean.getFileType();
                                        uploadRecord.ftpName = dataBean.getFtpName();
                                        uploadRecord.id = dataBean.getId();
                                        uploadRecord.md5 = dataBean.getMD5();
                                        uploadRecord.path = dataBean.getPath();
                                        uploadRecord.sourceName = dataBean.getSourceName();
                                        // new Date treats the upload time as epoch milliseconds,
                                        // and the result is formatted in the device's default time
                                        // zone. A formatter is created per record, so no
                                        // SimpleDateFormat is shared.
                                        uploadRecord.uploadTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dataBean.getUploadTime()));
                                        uploadRecord.userId = dataBean.getUserId();

                                        uploadRecords.add(uploadRecord);
                                    }
                                }
                                imgBean.uploadRecords = uploadRecords;
                            }
                        }
                        // Read from the application's project-create bean when the upload response
                        // arrives, not when uploadImages is called.
                        imgBean.draftId = BaseApplication.getInstance().getProjectCreateBean().draftId;
                        // Gson skips null fields by default, so an unset uploadRecords is left out
                        // of the JSON.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(imgBean));
                        return TaiGongApi.createProjectByImages("http://api.platform.example", headers, body);
                    }
                });
    }


    public void upload(final Map<String, String> headers, RequestBody body) {
        // subscribeOn takes effect wherever it sits in the chain, so both requests run on io even
        // though observeOn comes first; only the callbacks move to the main thread.
        uploadImages(headers, body).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        handleResponse(baiKeBaseResponse);
                    }

                    public void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            String msg = response.getMessage();
                            // Success means the message is exactly "OK", case-sensitive; any other
                            // message, including null, goes to showUploadFailure. A null response
                            // triggers no callback.
                            if ("OK".equals(msg)) {
                                view.onUploadSuccess();
                            } else {
                                view.showUploadFailure(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void submitDraft(final Map<String, String> headers, RequestBody body) {
        // The create response is not checked. Once it emits, the fetch by object id runs, and only
        // that fetch's response is judged below.
        uploadImages(headers, body).flatMap(new Function<BaiKeBaseResponse, ObservableSource<BaiKeBaseResponse>>() {
            @Override
            public ObservableSource<BaiKeBaseResponse> apply(BaiKeBaseResponse response) throws Exception {
                // The object id is read from the project-create bean when the create step
                // finishes.
                return ProjectSavePresenter.fetchBaiKe(headers, BaseApplication.getInstance().getProjectCreateBean().objectId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse baiKeBaseResponse) {
                        handleResponse(baiKeBaseResponse);
                    }

                    public void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            String msg = response.getMessage();
                            // The same rule as upload applies: exactly "OK" reports success, and
                            // anything else goes to showUpdateFailure.
                            if ("OK".equals(msg)) {
                                view.onUpdateSuccess();
                            } else {
                                view.showUpdateFailure(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRequestError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}

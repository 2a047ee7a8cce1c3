/*
 * Drives project create, edit, publish and photo submission against the encyclopedia API for a
 * SaveView. Each request body is the application's shared ProjectCreateBean serialized with Gson.
 * Publish-style flows chain a second call that commits the project using the bean's objectId.
 * Every subscription is handed to the view. A response whose message equals "OK" maps to onCreated
 * or onPublished, and any other message, including null, goes to the message-based error callback.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.entity.ProjectCreateResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProjectSavePresenter {
    /**
     * Receives every result. It is never cleared, so it stays reachable until the subscriptions
     * end.
     */
    private ProjectSaveContract.SaveView view;

    public ProjectSavePresenter(ProjectSaveContract.SaveView view) {
        this.view = view;
    }

    /**
     * Sends the edited bean and reports onCreated when the response message is "OK".
     */
    public void saveFromEdit(Map<String, String> headers) {
        Log.d("CreateProjectByManualPr", "saveProjectFromEdit() called with: ProjectBean = [" + BaseApplication.getInstance().getProjectCreateBean().toString() + "]");
        postProject(headers)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectCreateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectCreateResponse response) {
                        if (response == null) {
                            return;
                        }
                        // The constant comes first so a null message falls to the else branch
                        // instead of throwing. For example, "OK" calls onCreated, while null calls
                        // showError(null).
                        if ("OK".equals(response.getMessage())) {
                            view.onCreated();
                        } else {
                            view.showError(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Edits the project, then commits it. Only the commit response decides between onPublished and
     * showPublishError.
     */
    public void publish(Map<String, String> headers) {
        postProject(headers)
                .flatMap(new Function<ProjectCreateResponse, ObservableSource<BaiKeBaseResponse>>() {
                    @Override
                    public ObservableSource<BaiKeBaseResponse> apply(ProjectCreateResponse response) throws Exception {
                        // The id is read from the shared bean when the edit response arrives, not
                        // from that response, so the bean's objectId must already be set.
                        ProjectCreateBean project = BaseApplication.getInstance().getProjectCreateBean();
                        return fetchBaiKe(headers, project.objectId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if ("OK".equals(response.getMessage())) {
                            view.onPublished();
                        } else {
                            view.showPublishError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Public and static so other code can commit a project by id without a presenter.
     */
    public static Observable<BaiKeBaseResponse> fetchBaiKe(Map<String, String> headers, String baiKeProjectId) {
        return TaiGongApi.commitProject("http://api.encyclopedia.example", headers, baiKeProjectId);
    }

    /**
     * The body is serialized when this method is called, so bean changes made after that are not
     * sent.
     */
    public static Observable<ProjectCreateResponse> postProject(Map<String, String> headers) {
        return TaiGongApi.editExpertProject("http://api.encyclopedia.example", headers,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(BaseApplication.getInstance().getProjectCreateBean())));
    }

    /**
     * values is passed to createProject, which uses it as the create request's header map. headers
     * is used only for the commit call.
     */
    public void createAndFetch(final Map<String, String> headers, Map<String, String> values) {
        createProject(values)
                .flatMap(new Function<ProjectCreateResponse, ObservableSource<BaiKeBaseResponse>>() {
                    @Override
                    public ObservableSource<BaiKeBaseResponse> apply(ProjectCreateResponse response) throws Exception {
                        return fetchBaiKe(headers, BaseApplication.getInstance().getProjectCreateBean().objectId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if ("OK".equals(response.getMessage())) {
                            view.onPublished();
                        } else {
                            view.showPublishError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Uploads images and saves contacts, then commits the project. Success reports onCreated
     * rather than onPublished. values is not read.
     */
    public void submitAndFetch(final Map<String, String> headers, RequestBody value, Map<String, Object> values) {
        uploadPhotos(headers, value)
                .flatMap(new Function<BaiKeBaseResponse, ObservableSource<BaiKeBaseResponse>>() {
                    @Override
                    public ObservableSource<BaiKeBaseResponse> apply(BaiKeBaseResponse response) throws Exception {
                        return fetchBaiKe(headers, BaseApplication.getInstance().getProjectCreateBean().objectId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if ("OK".equals(response.getMessage())) {
                            view.onCreated();
                        } else {
                            view.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads images and saves contacts without committing. The contacts-save response decides the
     * outcome.
     */
    public void submitPhotos(Map<String, String> headers, RequestBody body) {
        uploadPhotos(headers, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if (response == null) {
                            return;
                        }
                        if ("OK".equals(response.getMessage())) {
                            view.onCreated();
                        } else {
                            view.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The image upload's response message is not inspected. The bean is serialized only after the
     * upload emits, so bean changes made during the upload are included. The subscriber sees only
     * the contacts-save response.
     */
    private Observable<BaiKeBaseResponse> uploadPhotos(final Map<String, String> headers, RequestBody body) {
        return UploadPresenter.uploadImages(headers, body)
                .flatMap(new Function<BaiKeBaseResponse, ObservableSource<BaiKeBaseResponse>>() {
                    @Override
                    public ObservableSource<BaiKeBaseResponse> apply(BaiKeBaseResponse response) throws Exception {
                        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(BaseApplication.getInstance().getProjectCreateBean()));
                        return TaiGongApi.saveProjectContacts("http://api.encyclopedia.example", headers, body2);
                    }
                });
    }

    /**
     * Creates the project from the shared bean and reports onCreated when the message is "OK".
     */
    public void create(Map<String, String> headers) {
        createProject(headers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ProjectCreateResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.addDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectCreateResponse response) {
                        if (response == null) {
                            return;
                        }
                        if ("OK".equals(response.getMessage())) {
                            view.onCreated();
                        } else {
                            view.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<ProjectCreateResponse> createProject(Map<String, String> headers) {
        return TaiGongApi.createProject("http://api.encyclopedia.example", headers,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(BaseApplication.getInstance().getProjectCreateBean())));
    }
}

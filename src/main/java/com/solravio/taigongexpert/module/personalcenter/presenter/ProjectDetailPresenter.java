/*
 * Loads one project's detail by code and passes the raw data to the view. It then flattens the
 * company list into ProjectContact objects for a separate contacts callback. It also submits an
 * evaluation status for a project. Both requests register with the view for disposal and hide
 * loading when they finish or fail. convertContacts is the only transformation; it copies company
 * fields and each company's contact people into the view's model.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.SpecificProjectDetailResponse;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectDetailPresenter {
    private ProjectDetailContract.View2 view;

    public ProjectDetailPresenter(ProjectDetailContract.View2 view) {
        this.view = view;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty, so showContacts can
     * receive null. Each company becomes one ProjectContact, in the same order, and the company
     * type goes from getCompanyTypeStr into setConcatCompanyType. A company with no contacts gets
     * no setContactPersonList call. Example: two companies, the first with three contacts and the
     * second with none, give two ProjectContacts, and only the first holds a list of three
     * persons.
     */
    private List<ProjectContact> convertContacts(List<SpecificProjectDetailResponse.ProjectCompanyDTOListBean> projectCompanyDTOList) {
        if (projectCompanyDTOList != null && !projectCompanyDTOList.isEmpty()) {
            List<ProjectContact> contacts = new ArrayList<>(projectCompanyDTOList.size());
            for (SpecificProjectDetailResponse.ProjectCompanyDTOListBean bean : projectCompanyDTOList) {
                ProjectContact contact = new ProjectContact();
                contact.setCompanyName(bean.getCompanyName());
                contact.setConcatCompanyType(bean.getCompanyTypeStr());
                contact.setCompanyAddress(bean.getCompanyAddress());
                List<SpecificProjectDetailResponse.ProjectCompanyDTOListBean.ProjectContactDTOListBean> contactBeans = bean.getProjectContactDTOList();
                if (contactBeans != null && !contactBeans.isEmpty()) {
                    List<ProjectContact.ContactPersonListBean> beans = new ArrayList<>(contactBeans.size());
                    for (SpecificProjectDetailResponse.ProjectCompanyDTOListBean.ProjectContactDTOListBean contactBean : contactBeans) {
                        ProjectContact.ContactPersonListBean contactPersonListBean = new ProjectContact.ContactPersonListBean();
                        contactPersonListBean.setName(contactBean.getName());
                        // The server's mobile field maps to mobilePhoneNumber; the name is copied
                        // unchanged.
                        contactPersonListBean.setMobilePhoneNumber(contactBean.getMobile());
                        beans.add(contactPersonListBean);
                    }
                    contact.setContactPersonList(beans);
                }
                contacts.add(contact);
            }
            return contacts;
        }
        return null;
    }

    public void loadProjectDetail(String projectCode) {
        TaiGongApi.getSpecificProjectDetail(projectCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<SpecificProjectDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(SpecificProjectDetailResponse response) {
                        if (response != null) {
                            SpecificProjectDetailResponse.DataBean dataBean = response.getData();
                            // Called even when data is null, and always before showContacts, so
                            // the view receives the detail first.
                            view.showProjectDetail(dataBean);
                            if (dataBean != null) {
                                SpecificProjectDetailResponse.ShareProjectDetailDtoBean projectDetailDtoBean = dataBean.getShareProjectDetailDto();
                                // showContacts is skipped entirely when data or the detail DTO is
                                // null, but it is called with null when the company list is null
                                // or empty.
                                if (projectDetailDtoBean != null) {
                                    view.showContacts(convertContacts(projectDetailDtoBean.getProjectCompanyDTOList()));
                                }
                            }
                        }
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
                });
    }

    /**
     * On success, status is echoed back to showEvaluated so the view shows the value it asked for.
     */
    public void submitEvaluation(String projectCode, int status) {
        TaiGongApi.evaluateShare(projectCode, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        view.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        // A null response and any state other than 1 both lead to
                        // showEvaluateFailure; transport errors go to showError instead and
                        // produce no failure callback.
                        if (response != null) {
                            if (response.getState() == 1) {
                                view.showEvaluated(status);
                            } else {
                                view.showEvaluateFailure();
                            }
                        } else {
                            view.showEvaluateFailure();
                        }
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
                });
    }
}

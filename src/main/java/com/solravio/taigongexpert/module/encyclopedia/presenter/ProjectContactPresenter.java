/*
 * Loads a project's detail, either as a total project or a single one, plus the current user's
 * level, and feeds them into a ProjectDetailContract.ProjectDetailView. Both detail paths unpack
 * the same shape: the main project, its contacts and a list of single bags. groupContactsByType
 * splits the contacts into one list per company type before they reach the view. Each request
 * registers its Disposable with the view, and failures go to showError.
 */
package com.solravio.taigongexpert.module.encyclopedia.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.SingleProjectDetail;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalMessagePresenter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectContactPresenter {
    private ProjectDetailContract.ProjectDetailView view;

    public ProjectContactPresenter(ProjectDetailContract.ProjectDetailView view) {
        this.view = view;
    }

    // 根据项目联系人的类型进行分类
    private void groupContactsByType(List<ProjectContact> contacts) {
        // A null list makes no view call at all, not even an empty group list. Grouping takes two
        // passes: collect the distinct non-empty types, then scan the whole list once per type.
        // Example: contacts typed A, B, A and one with an empty type give two groups, [A, A] and
        // [B], and the untyped contact is left out.
        if (contacts != null) {
            Log.d("ProjectDetailPresenter", "handleProjectContact() called with: 项目联系人总数 = [" + contacts.size() + "]");
            List<List<ProjectContact>> contactsGroup = new ArrayList<>();
            // HashSet removes duplicate types, but its iteration order is unspecified, so the
            // order of groups on screen need not follow the order in which contacts arrived.
            Set<String> typeSet = new HashSet<>();
            for (int i = 0; i < contacts.size(); i++) {
                ProjectContact contact = contacts.get(i);
                if (contact != null && !TextUtils.isEmpty(contact.getConcatCompanyType())) {
                    typeSet.add(contact.getConcatCompanyType());
                }
            }

            Log.d("ProjectDetailPresenter", "handleProjectContact() called with: 项目联系人总类 = [" + typeSet.size() + "]");
            for (String set : typeSet) {
                List<ProjectContact> sub = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    ProjectContact contact = contacts.get(i);
                    // Calling equals on the set entry, which is never null, skips contacts with a
                    // null type without a separate check; the cost grows as types times contacts.
                    if (contact != null && set.equals(contact.getConcatCompanyType())) {
                        sub.add(contact);
                    }
                }
                contactsGroup.add(sub);
            }

            // Still called when no contact has a type, in which case the view receives an empty
            // list of groups.
            view.showContactGroups(contactsGroup);
        }
    }

    // 加载当前用户等级
    public void loadUserLevel(String url, Map<String, Object> headers) {
        // No scheduler transformer is applied here, unlike the detail requests, so callbacks run
        // on whatever scheduler fetchPersonalMessages already uses.
        PersonalMessagePresenter.fetchPersonalMessages(url, headers)
                .subscribe(new Observer<PersonalMessageResponse>() {
                    @Override
                    public void onNext(PersonalMessageResponse response) {
                        // Only a response that has a user reaches the view; otherwise nothing is
                        // shown and no error is raised.
                        if (response != null) {
                            PersonalMessageResponse.UserBean user = response.getUser();
                            if (user != null) {
                                view.showUserLevel(user.getUserLevel());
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
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void loadDetail(boolean isTotal, Map<String, String> headers, String projectId) {
        // isTotal picks the endpoint and response type. The branches mirror each other with roles
        // swapped: the total path shows the total project and the bags from its single-project
        // bean, while the single path shows the single project and the bags from its total-bag
        // bean.
        if (isTotal) {
            TaiGongApi.getTotalProjectDetail("http://api.example", headers, projectId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<TotalProjectDetail>() {
                        @Override
                        public void onNext(TotalProjectDetail totalProjectDetail) {
                            Log.d("ProjectDetailPresenter", "onNext() called with: totalProjectDetail = [" + totalProjectDetail + "]");
                            if (totalProjectDetail != null) {
                                TotalProjectDetail.DataBean data = totalProjectDetail.getData();
                                if (data != null) {
                                    view.showTotalProject(data.getTotalProject());
                                    groupContactsByType(data.getProjectContact());
                                    TotalProjectDetail.DataBean.SingleProjectBean singleProjectBean = data.getSingleProject();
                                    // Bags are shown only when the nested bean exists; a missing
                                    // bean makes no showSingleBags call, so whatever bag list the
                                    // view already holds is left as it is.
                                    if (singleProjectBean != null) {
                                        view.showSingleBags(singleProjectBean.getSingleBag());
                                    }
                                } else {
                                    // showEmpty covers only a response without data; a null
                                    // response itself makes no view call.
                                    view.showEmpty();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            Log.d("ProjectDetailPresenter", "onComplete() called");
                        }

                        @Override
                        public void onError(Throwable error) {
                            Log.d("ProjectDetailPresenter", "onError() called with: e = [" + error + "]");
                            view.showError(error);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d("ProjectDetailPresenter", "onSubscribe() called with: d = [" + d + "]");
                            view.addDisposable(d);
                        }
                    });
        } else {
            TaiGongApi.getSingleProjectDetail("http://api.example", headers, projectId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<SingleProjectDetail>() {
                        @Override
                        public void onNext(SingleProjectDetail singleProjectDetail) {
                            if (singleProjectDetail != null) {
                                SingleProjectDetail.DataBean data = singleProjectDetail.getData();
                                if (data != null) {
                                    view.showSingleProject(data.getSingleProject());
                                    groupContactsByType(data.getProjectContact());
                                    SingleProjectDetail.DataBean.TotalBagBean totalBagBean = data.getTotalBag();
                                    if (totalBagBean != null) {
                                        view.showSingleBags(totalBagBean.getSingleBag());
                                    }
                                } else {
                                    view.showEmpty();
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
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }
}

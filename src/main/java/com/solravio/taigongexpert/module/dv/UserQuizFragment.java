/*
 * Shows one user's quiz and answer entries as a paged list built on BaseListFragment. newInstance
 * stores the user id both in a field and in the arguments. loadData requests the current page for
 * that id, tags each item with a list item type derived from its type and modelType, and passes
 * the page to setPageData. Tapping a row opens AnswerActivity with that row's quiz id and content.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.QuizItemTypeEnum;
import com.solravio.taigongexpert.entity.UserGoldQuizListResponse;
import com.solravio.taigongexpert.module.answer.AnswerActivity;
import com.solravio.taigongexpert.module.dv.adapter.UserQuizAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 达人问答模块
 */
public class UserQuizFragment extends BaseListFragment<UserGoldQuizListResponse.DataBean.PageDataBean> {

    /**
     * Argument key shared by newInstance, which writes the user id, and loadData, which reads it
     * back.
     */
    private static final String ARG_USER_ID = "userId";

    /**
     * Also kept in the fragment arguments, so it is restored when the system recreates the
     * fragment.
     */
    private String userId;

    public static UserQuizFragment newInstance(String userId) {
        UserQuizFragment fragment = new UserQuizFragment();
        // The field is set directly for the first load, and the Bundle copy is what survives
        // recreation.
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, "该专家暂无问答"));
        // position indexes the adapter's current data, so the id and content come from the row
        // that was tapped.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            String id = adapter.getData().get(position).getGoldQuizId();
            String content = adapter.getData().get(position).getContent();
            AnswerActivity.start(getContext(), id, content);
        });
    }

    @Override
    protected void loadData() {
        // After recreation the field starts out null, so the id is read back from the arguments
        // before the request is made.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString(ARG_USER_ID);
        }
        // currentPage comes from BaseListFragment and selects which page of this user's list is
        // requested.
        TaiGongApi.getUserGoldQuizList(userId, currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UserGoldQuizListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(UserGoldQuizListResponse userGoldQuizListResponse) {
                        if (userGoldQuizListResponse != null) {
                            UserGoldQuizListResponse.DataBean data = userGoldQuizListResponse.getData();
                            if (data != null) {
                                List<UserGoldQuizListResponse.DataBean.PageDataBean> pageData = data.getPageData();
                                if (pageData != null) {
                                    // Item type mapping: type 0 with modelType 0 to 3 becomes
                                    // Quiz_Item_Type_1 to Quiz_Item_Type_4, so modelType 2 gives
                                    // Quiz_Item_Type_3. Type 0 with any other modelType keeps its
                                    // existing item type, and any non-zero type becomes
                                    // Answer_Type.
                                    for (int i = 0; i < pageData.size(); i++) {
                                        UserGoldQuizListResponse.DataBean.PageDataBean item = pageData.get(i);
                                        if (pageData.get(i).getType() == 0) {
                                            switch (item.getModelType()) {
                                                case 0: {
                                                    item.setItemType(QuizItemTypeEnum.Quiz_Item_Type_1.getTypeValue());
                                                    break;
                                                }
                                                case 1: {
                                                    item.setItemType(QuizItemTypeEnum.Quiz_Item_Type_2.getTypeValue());
                                                    break;
                                                }
                                                case 2: {
                                                    item.setItemType(QuizItemTypeEnum.Quiz_Item_Type_3.getTypeValue());
                                                    break;
                                                }
                                                case 3: {
                                                    item.setItemType(QuizItemTypeEnum.Quiz_Item_Type_4.getTypeValue());
                                                    break;
                                                }
                                            }
                                        } else {
                                            item.setItemType(QuizItemTypeEnum.Answer_Type.getTypeValue());
                                        }
                                    }
                                    // Returning here skips the failure path below, which runs only
                                    // when the response, its data or its page list is null.
                                    setPageData(pageData);
                                    return;
                                }
                            }
                        }
                        // A structurally empty response is treated as a failed load and shows the
                        // generic network error message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed on completion, while the error path goes
                        // through showError instead.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter starts with no data, and rows are supplied after each load through
        // setPageData.
        return new UserQuizAdapter(null);
    }

}

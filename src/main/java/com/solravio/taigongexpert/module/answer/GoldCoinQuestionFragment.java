/*
 * Lists gold-coin questions in one of four modes: all tasks, those assigned to the user, collected
 * ones, or search results. The mode comes from newInstance and is restored from the arguments in
 * onCreate. The adapter is given the mode, loadData picks the matching TaiGongApi call, and each
 * page goes to setPageData. Row buttons open the answer screen, the poster's home page, or a
 * dislike popup whose confirmation calls the server and removes the row. Hosts set the search
 * keyword and sort type from outside.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.module.answer.adapter.GoldCoinQuestionAdapter;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.dv.GeneralUserHomeActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.widget.popup.UnlikePopup;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GoldCoinQuestionFragment extends BaseListFragment<GoldQuestionResponse.DataBean.PageDataBean> {

    private static final String ARG_TYPE = "type";

    /**
     * Set by the host and not stored in the arguments, so after recreation it holds a value only
     * if the host sets it again.
     */
    private String searchKeyword;
    /**
     * Used when the arguments hold no type.
     */
    private TypeEnum type = TypeEnum.ALL_TASK;
    /**
     * Sent with every list request except the collection one. It stays 0 until setSortType is
     * called.
     */
    private int sortType;
    /**
     * Set when a dislike popup opens and read when the server accepts the dislike, to choose the
     * row to remove.
     */
    private int clickedPosition;

    public enum TypeEnum {
        ALL_TASK,
        ASSIGN_ME,
        COLLECT,
        SEARCH
    }

    /**
     * The type goes into the arguments bundle as well as the field so onCreate can restore it when
     * the system recreates the fragment without this factory.
     */
    public static GoldCoinQuestionFragment newInstance(TypeEnum type) {
        GoldCoinQuestionFragment fragment = new GoldCoinQuestionFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A type in the arguments replaces the field value; without one the field keeps its value.
        if (args != null && args.getSerializable(ARG_TYPE) != null) {
            type = (TypeEnum) args.getSerializable(ARG_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, getString(R.string.no_data)));
        ((GoldCoinQuestionAdapter) adapter).bindItemClickListener();
        // Each case reads the row's bean by position from the adapter's data list.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                // 回答
                case R.id.answer: {
                    // A true result from the login check ends the click here without opening
                    // anything.
                    if (LoginHelper.loginRedirectIfNoToken(context)) {
                        return;
                    }

                    GoldQuestionResponse.DataBean.PageDataBean bean = adapter.getData().get(position);
                    // The answer screen opens only for a question with a non-empty id.
                    if (!TextUtils.isEmpty(bean.getId())) {
                        WriteAnswerOfGoldCoinActivity.launch(this, bean.getId(), 1);
                    }
                    break;
                }

                // 头像
                case R.id.head_icon: {
                    GoldQuestionResponse.DataBean.PageDataBean bean = adapter.getData().get(position);
                    if (bean != null) {
                        GoldQuestionResponse.DataBean.PageDataBean.UserInfoDtoBean user = bean.getUserInfoDto();
                        if (user != null && !TextUtils.isEmpty(user.getId())) {
                            // 判断是否为达人
                            if (user.isSavant()) {
                                DVHomeActivity.start(context, user.getId());
                            } 
                            // 普通用户
                            else {
                                GeneralUserHomeActivity.start(context, user.getId());
                            }
                        }
                    }
                    break;
                }

                // 不喜欢
                case R.id.unlike: {
                    if (LoginHelper.loginRedirectIfNoToken(context)) {
                        return;
                    }

                    GoldQuestionResponse.DataBean.PageDataBean bean = adapter.getData().get(position);
                    // The position is kept because the row is removed only later, after the popup
                    // is confirmed and the server replies.
                    clickedPosition = position;
                    UnlikePopup popup = new UnlikePopup(context);
                    popup.showOnAnchor(adapter.getViewByPosition(position, R.id.unlike),
                            0, 1, -70, 0, false);
                    popup.setUnlikeListener(v -> unlikeQuestion(bean.getId(), popup));
                    break;
                }
            }
        });
    }

    private void unlikeQuestion(String questionId, UnlikePopup popup) {
        showLoading();
        // ALL_TASK sends 0 and ASSIGN_ME sends 1; COLLECT and SEARCH also send 0.
        TaiGongApi.setGoldQuizDislike(questionId, type == TypeEnum.ALL_TASK ? 0 : type == TypeEnum.ASSIGN_ME ? 1 : 0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        // Only state 1 counts as success. In any other case the row stays and the
                        // popup stays open.
                        if (response != null && response.getState() == 1) {
                            adapter.remove(clickedPosition);
                            popup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getNetworkErrorMessage(t);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void loadData() {
        // A signed-out user in ASSIGN_ME mode gets a null page from setPageData instead of a
        // request.
        if (type == TypeEnum.ASSIGN_ME && !LoginHelper.isLoggedIn()) {
            setPageData((List<GoldQuestionResponse.DataBean.PageDataBean>) null);
        } else {
            // currentPage is the paging counter inherited from BaseListFragment.
            loadQuestions(currentPage, sortType);
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        adapter = new GoldCoinQuestionAdapter();
        ((GoldCoinQuestionAdapter) adapter).setType(type);
        return adapter;
    }

    /**
     * The parameters shadow the fields of the same names. The collection request takes no sort
     * type.
     */
    private void loadQuestions(int currentPage, int sortType) {
        Observable<GoldQuestionResponse> observable;

        // 全部任务
        if (type == TypeEnum.ALL_TASK) {
            observable = TaiGongApi.getGoldQuestionList(currentPage, sortType);
        }
        // 任务指派
        else if (type == TypeEnum.ASSIGN_ME) {
            observable = TaiGongApi.getInvitedGoldQuizList(currentPage, sortType);
        }
        // 我的收藏
        else if (type == TypeEnum.COLLECT) {
            observable = TaiGongApi.getCollectedGoldQuizList(currentPage);
        }
        // 搜索
        else {
            // The search keyword is read through getSearchKeyword, which returns searchKeyword.
            observable = TaiGongApi.searchGoldQuestions(currentPage, getSearchKeyword(), sortType);
        }

        // Each subscription is registered with addDisposable. onComplete closes the loading
        // dialog, and errors go to showError.
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<GoldQuestionResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(GoldQuestionResponse response) {
                        handleQuestionResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showError(t);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * A null response or null data skips setPageData, leaving the list as it was. A null page list
     * is still passed on.
     */
    private void handleQuestionResponse(GoldQuestionResponse response) {
        if (response != null) {
            GoldQuestionResponse.DataBean data = response.getData();
            if (data != null) {
                List<GoldQuestionResponse.DataBean.PageDataBean> list = data.getPageData();
                setPageData(list);
            }
        }
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Shows loading, then stores the new order before onRefresh so any reload started from it
     * reads the new value.
     */
    public void setSortType(int sortType) {
        showLoading();
        this.sortType = sortType;
        onRefresh();
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}

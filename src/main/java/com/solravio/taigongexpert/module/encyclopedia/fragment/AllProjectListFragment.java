/*
 * Loads pages of projects for the filters in a shared ProjectSearchBean and shows them with
 * ProjectAdapter inside the base list fragment. loadData requests the page at the inherited
 * currentPage; each successful page goes to setPageData, and the total count goes to the parent's
 * showItemCount. Tapping a row opens the project detail, or the login screen when no token is
 * stored, and onActivityResult reacts to either result. In the standalone mode every stop in
 * scrolling posts an EventBus event.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.entity.ProjectSearchBean;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectAdapter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllProjectListFragment extends BaseListFragment<ProjectListResponse.ResultBean> {

    /**
     * Set from the parent's nationwide flag; when true, pull-to-refresh is off, no scroll events
     * are posted and nearby results are never requested.
     */
    private boolean embedded;

    /**
     * Cleared only after a successful page, so a failed first load asks for nearby results again
     * on retry.
     */
    private boolean firstLoad = true;

    private ProjectSearchBean searchBean;

    /**
     * Receives showItemCount after every successful load; it is set only in newInstance.
     */
    private AllProjectFragment parentFragment;

    /**
     * Row index of the last tap, read when the detail screen returns.
     */
    private int clickedPosition;

    /**
     * Fields are set directly, with no arguments bundle, so they exist only on this instance.
     */
    public static AllProjectListFragment newInstance(AllProjectFragment fragment, boolean embedded, ProjectSearchBean bean) {
        AllProjectListFragment listFragment = new AllProjectListFragment();
        listFragment.parentFragment = fragment;
        listFragment.embedded = embedded;
        listFragment.searchBean = bean;
        return listFragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProjectAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mSwipeLayout.setEnabled(!embedded);
        super.onViewCreated(view, savedInstanceState);
        Log.d("ProjectFragment-All", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        // An empty list shows the no_data text instead of a blank area.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        setupListeners();
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            // Recorded before the login check, so it is set even when the login screen opens
            // instead of the detail.
            clickedPosition = position;
            if (!redirectIfNotLoggedIn()) {
                Intent intent = new Intent(getContext(), ProjectDetailAct.class);
                intent.putExtra("project_id", ((ProjectListResponse.ResultBean)baseQuickAdapter.getData().get(position)).getId());
                // Request code 3 marks the detail screen, and redirectIfNotLoggedIn uses 2 for
                // login.
                startActivityForResult(intent, 3);
            }


        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!embedded) {
                    // Every time scrolling stops in the standalone list, a QuizState flagged as
                    // projectListScrolled is handed to the default EventBus.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        QuizState quizState = new QuizState();
                        quizState.setProjectListScrolled(true);
                        EventBus.getDefault().post(quizState);
                    }
                }
            }
        });
    }


    // Opens the login screen when no token is stored; returns true in that case
    private boolean redirectIfNotLoggedIn()
    {
        boolean result = false;
        // Any non-empty stored token counts as logged in; its value is not checked here.
        String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token))
        {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 2);
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. After a login, the activity returned by getActivity() is
        // finished. After the detail screen, the clicked project is marked unlocked and only that
        // row is redrawn. This relies on clickedPosition still indexing the opened item.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // A login started from this list closes the hosting activity instead of going
                    // on to the detail.
                    getActivity().finish();
                    break;
                case 3:
                    // For clickedPosition 4, item 4 gets setHaveUnlock(true) and only row 4 is
                    // rebound.
                    adapter.getData().get(clickedPosition).setHaveUnlock(true);
                    adapter.notifyItemChanged(clickedPosition);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void loadData() {

        // Nearby projects are only requested on the first load of the standalone list
        if (firstLoad && !embedded) {
            // The shared bean is changed in place, so this flag and the parent's filters go out
            // together in the request.
            searchBean.setShowAround(true);
        } else {
            searchBean.setShowAround(false);
        }
        // Each call requests the single page at currentPage with every filter in searchBean.
        TaiGongApi.getProjectList(searchBean, currentPage)
                // 添加线程管理并订阅
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered with DisposableManager under getContext(), not
                        // through this fragment's addDisposable.
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(ProjectListResponse response) {
                        handleResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list is told the load failed, the mapped message is shown
                        // and the dialog is closed here, because onComplete does not follow
                        // onError.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * A null response, data or result counts as a failure and reports getNetworkErrorMessage(null). On
     * success the parent shows the total row count, not the size of this page.
     */
    private void handleResult(ProjectListResponse response) {
        if (response != null) {
            ProjectListResponse.DataBean data = response.getData();
            if (data != null) {
                List<ProjectListResponse.ResultBean> result = data.getResult();
                if (result != null) {
                    setPageData(result);
                    // The row count is turned into text, so 37 becomes "37", to match
                    // showItemCount's String parameter.
                    parentFragment.showItemCount("" + data.getPageObject().getRowCount());
                    firstLoad = false;
                    return;
                }
            }
        }
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(null));
    }
}

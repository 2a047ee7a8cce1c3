/*
 * Shows a paged list of project search results for one set of criteria and reports the total hit
 * count to the parent ProjectSearchFragment after each load. Tapping a result opens the project
 * detail screen, or the login screen when no token is stored. Request codes 2 and 3 tie those two
 * launches to onActivityResult. When not embedded, the list allows pull-to-refresh and announces
 * each scroll stop on the EventBus.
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
import com.solravio.taigongexpert.entity.ProjectSearchNewBean;
import com.solravio.taigongexpert.entity.ProjectSearchResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectSearchAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ProjectSearchDetailFragment extends BaseListFragment<ProjectSearchResponse.DataBean.RecordsBean> {

    /**
     * When true, pull-to-refresh is off and no scroll events are posted.
     */
    private boolean embedded;
    private ProjectSearchNewBean searchBean;
    private ProjectSearchFragment searchFragment;
    /**
     * Row tapped last, kept so that this row can be redrawn when the detail screen returns.
     */
    private int position;

    /**
     * The parent, the embedded flag and the criteria are stored as plain fields rather than in the
     * fragment's arguments bundle.
     */
    public static ProjectSearchDetailFragment newInstance(ProjectSearchFragment searchFragment, boolean embedded, ProjectSearchNewBean searchBean) {
        ProjectSearchDetailFragment fragment = new ProjectSearchDetailFragment();
        fragment.searchFragment = searchFragment;
        fragment.embedded = embedded;
        fragment.searchBean = searchBean;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is offered only when the list stands alone.
        mSwipeLayout.setEnabled(!embedded);
        super.onViewCreated(view, savedInstanceState);
        Log.d("ProjectFragment-All", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
        setupListeners();
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.position = position;
            // Only a logged-in user reaches the detail screen; otherwise this tap just opens
            // login, and the tap is not repeated afterwards.
            if (!redirectIfNotLoggedIn()) {
                Intent intent = new Intent(getContext(), ProjectDetailAct.class);
                intent.putExtra("project_id", this.adapter.getData().get(position).getId());
                startActivityForResult(intent, 3);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires every time a scroll comes to rest, not once per list, and embedded
                // instances never post it.
                if (!embedded && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    QuizState state = new QuizState();
                    state.setProjectListScrolled(true);
                    EventBus.getDefault().post(state);
                }
            }
        });
    }

    private boolean redirectIfNotLoggedIn() {
        // A missing token falls back to "", which counts as not logged in.
        boolean shouldBlock = TextUtils.isEmpty((String) SpUtils.getPreference("token", ""));
        if (shouldBlock) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 2);
        }
        return shouldBlock;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on: a successful login (2) closes the host activity, and a
        // successful return from the detail screen (3) redraws the tapped row.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    getActivity().finish();
                    break;
                case 3:
                    adapter.notifyItemChanged(position);
                    break;
            }
        }
    }

    @Override
    protected void loadData() {
        // currentPage and pageSize come from the base list class, so each call fetches the page
        // that the base class is currently on.
        TaiGongApi.searchProjects(currentPage, pageSize, searchBean)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectSearchResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    public void handleResponse(ProjectSearchResponse searchResponse) {
                        // A null response or null data leaves the list untouched and shows no
                        // error.
                        if (searchResponse != null && searchResponse.getData() != null) {
                            setPageData(searchResponse.getData().getRecords());
                            // The total is passed as a string, so a total of 42 becomes "42".
                            searchFragment.showItemNumber("" + searchResponse.getData().getTotal());
                        }
                    }

                    @Override
                    public void onNext(ProjectSearchResponse searchResponse) {
                        handleResponse(searchResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows are built and bound by ProjectSearchAdapter.
        return new ProjectSearchAdapter();
    }

}

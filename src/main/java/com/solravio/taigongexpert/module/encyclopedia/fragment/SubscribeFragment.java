/*
 * Lists the projects the user has subscribed to, one page at a time, using the paging and adapter
 * of BaseListFragment. loadData asks TaiGongApi for the current page and passes the response
 * either to setPageData or to the failure path. An empty view offers a button that opens
 * subscription management. Both that button and a tap on a project check for a stored token first
 * and open login instead when there is none. onActivityResult then handles the request codes 2, 1
 * and 8, used for login, subscription management and project detail.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.encyclopedia.SubscribeManageActivity;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * <p>订阅</p>
 */
public class SubscribeFragment extends BaseListFragment<ProjectListResponse.ResultBean> {

    /**
     * This button comes from the empty view built in onViewCreated, and setListeners needs it to
     * be set first.
     */
    private TextView subscribeButton;
    /**
     * Remembers the tapped row so the result from project detail can update that row.
     */
    private int clickedPosition;

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    private void setListeners() {
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // redirectIfNotLoggedIn() returns true when no token is stored and it has already opened the
                // login screen, so the subscribe screen opens only with a token.
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getContext(), SubscribeManageActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                if (!redirectIfNotLoggedIn()) {
                    Intent intent = new Intent(getContext(), ProjectDetailAct.class);
                    // The project id is read from the adapter's own data at the tapped position.
                    intent.putExtra("project_id",
                            SubscribeFragment.this.adapter
                                    .getData().get(position).getId());
                    startActivityForResult(intent, 8);
                }
            }
        });
    }

    /**
     * Reads "token" from SpUtils with "" as the default. When the token is empty, this method
     * opens login and returns true.
     */
    private boolean redirectIfNotLoggedIn() {
        String token = (String) SpUtils.getPreference(getContext(),
                "token", "");

        boolean isLogin = false;
        if (TextUtils.isEmpty(token)) {
            startLogin();
            isLogin = true;
        }
        return isLogin;
    }

    private void startLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Only RESULT_OK results are handled. A successful login finishes the host activity, a return
     * from subscription management reloads the list through onRefresh, and a return from project
     * detail marks the remembered project as unlocked and redraws only that row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SubscribeFragment",
                "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode +
                        "], data = [" + data + "]");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    getActivity().finish();
                    break;
                case 1:
                    onRefresh();
                    break;
                case 8:
                    adapter
                            .getData().get(clickedPosition).setHaveUnlock(true);
                    adapter.notifyItemChanged(clickedPosition);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty view offers a message and a visible "去订阅" button.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_message))
                .setText("赶紧去订阅吧，系统将根据您的要求实时推送项目信息给您！");

        subscribeButton = (TextView) emptyView.findViewById(R.id.tv_create);
        subscribeButton.setVisibility(View.VISIBLE);
        subscribeButton.setText("去订阅");

        // The adapter shows this view when its data list is empty.
        adapter.setEmptyView(emptyView);

        setListeners();
    }

    @Override
    protected void loadData() {
        // Requests the page given by currentPage from the base class and applies the schedulers
        // from RxSchedulers.
        TaiGongApi.getSubscribedProjectList(currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<ProjectListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription through addDisposable in the base class.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ProjectListResponse projectListResponse) {
                        // State 2 clears the page with null data and shows content. State 1 with a
                        // data object passes the result list to setPageData. Any other case falls
                        // through to the failure path with a null throwable, which includes a null
                        // response, any other state, and state 1 with null data.
                        if (projectListResponse != null) {
                            int state = projectListResponse.getState();

                            if (state == 2) {
                                setPageData(null);
                                showContentState();
                                return;
                            }

                            if (state == 1) {
                                ProjectListResponse.DataBean dataBean = projectListResponse.getData();
                                if (dataBean != null) {
                                    List<ProjectListResponse.ResultBean> list = dataBean.getResult();
                                    setPageData(list);
                                    return;
                                }
                            }
                        }

                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The base class uses the adapter returned here as its adapter field, which setListeners and
     * onActivityResult then use.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProjectAdapter();
    }
}

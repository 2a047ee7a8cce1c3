/*
 * Lists articles page by page and keeps each row's counters in step with the detail screen and
 * with praise taps. A row tap and a child tap both store the row in clickedPosition. The row tap
 * opens ArticleDetailActivity for a result, and onActivityResult copies the returned read, comment
 * and praise values into that row. A praise tap flips the row's praise flag and count locally,
 * redraws the row, then sends the matching state through likeArticle. Praise and comment taps
 * first go through redirectIfNotLoggedIn, which sends users with no stored token to LoginActivity
 * instead.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ArticleBean;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVSelfArticleListResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.dv.ArticleDetailActivity;
import com.solravio.taigongexpert.module.dv.adapter.ArticleAdapter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大V 栏目管理文章列表
 */

public class DVSelfArticleListFragment extends BaseListFragment<ArticleBean> {
    private String columnId;
    /**
     * Set on row and child clicks and read in onActivityResult to choose the row to update.
     */
    private int clickedPosition;

    private void setupItemClicks() {
        getAdapter().setOnItemClickListener((adapter1, view, position) -> {
            clickedPosition = position;
            Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
            intent.putExtra("article_id", getAdapter().getData().get(position).getId());
            // Request code 1 is what onActivityResult uses to find the row at clickedPosition and
            // update it from the returned extras.
            startActivityForResult(intent, 1);
        });

        getAdapter().setOnItemChildClickListener((adapter1, view, position) -> {
            clickedPosition = position;

            switch (view.getId()) {
                case R.id.praise_container:
                    // redirectIfNotLoggedIn returns true when no token is stored and it has already opened
                    // the login screen. The praise is then left unchanged.
                    boolean isToLogin = redirectIfNotLoggedIn();
                    if (!isToLogin) {
                        ArticleBean item = getAdapter().getData().get(position);
                        int praiseTimes = item.getPraiseTimes();
                        // 1 cancels the praise, 0 adds it
                        int praiseState = 1;
                        if (item.isPraised()) {
                            item.setPraised(false);
                            // For example, a praised row with 5 praises becomes unpraised with 4
                            // and sends state 1, and an unpraised row with 5 becomes praised with
                            // 6 and sends state 0.
                            item.setPraiseTimes(praiseTimes - 1);
                        } else {
                            item.setPraised(true);
                            item.setPraiseTimes(praiseTimes + 1);
                            praiseState = 0;
                        }

                        // The row is redrawn from the changed item right away, before likeArticle
                        // sends the request.
                        adapter1.notifyItemChanged(position);
                        likeArticle(adapter.getData().get(position).getId(), praiseState);
                    }
                    break;

                case R.id.comment_container:
                    boolean isToLogin2 = redirectIfNotLoggedIn();
                    if (!isToLogin2) {
                        // Opens the detail screen with show_key_board set and without asking for a
                        // result, so this path leaves the row's counters unchanged.
                        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                        intent.putExtra("article_id", getAdapter().getData().get(position).getId());
                        intent.putExtra("show_key_board", true);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * A missing or empty stored token counts as logged out. The login screen is then started, and
     * the method returns true so the caller skips its action.
     */
    private boolean redirectIfNotLoggedIn() {
        boolean isToLogin = false;

        String token = (String) SpUtils.getPreference("token", "");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            isToLogin = true;
        }

        return isToLogin;
    }

    public static DVSelfArticleListFragment newInstance(String columnId) {
        DVSelfArticleListFragment fragment = new DVSelfArticleListFragment();
        fragment.columnId = columnId;
        return fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // Updates the row at clickedPosition in place. read_times defaults to 1, comment and
            // praise counts default to 0, and a missing praised extra keeps the current flag.
            ArticleBean item = adapter.getItem(clickedPosition);
            item.setReadTimes(data.getIntExtra("read_times", 1));
            item.setCommentTimes(data.getIntExtra("comment_times", 0));
            item.setPraiseTimes(data.getIntExtra("praise_times", 0));
            item.setPraised(data.getBooleanExtra("praised", item.isPraised()));

            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("MyColumnAct-SelfArticle", "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "该专家暂时还没有发布过文章"));

        setupItemClicks();
    }

    /**
     * Sends the praise state chosen by the praise tap (0 adds, 1 cancels). The response body is
     * not used. Errors go only to NetworkErrorHandler, and the local change made before the call
     * stays.
     */
    public void likeArticle(String id, int state) {
        ApiService.toggleArticlePraise(id, state)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    private void handleResponse(BaiKeBaseResponse body) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse body) {
                        handleResponse(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new NetworkErrorHandler(e, getContext());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void loadData() {
        // Sends only the paging parameters, currentPage and pageSize, which is why the capacity is
        // 2.
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageCurrent", currentPage);
        params.put("pageSize", pageSize);

        TaiGongApi.getDvSelfArticleList(ApiUrls.baseUrl, params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DVSelfArticleListResponse>() {

                    // Same null walk as the other lists: only a non-null page list reaches
                    // setPageData. Anything else calls onLoadFailed and shows the message for a
                    // null throwable.
                    private void handleResponse(DVSelfArticleListResponse response) {
                        if (response != null) {
                            DVSelfArticleListResponse.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                List<ArticleBean> pageDataBeans = dataBean.getPageData();
                                if (pageDataBeans != null) {
                                    setPageData(pageDataBeans);
                                    return;
                                }
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable2(getContext(), d);
                    }

                    @Override
                    public void onNext(DVSelfArticleListResponse response) {
                        handleResponse(response);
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


    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows use ArticleAdapter. Its praise_container and comment_container views are the child
        // ids that setupItemClicks handles.
        return new ArticleAdapter();
    }
}

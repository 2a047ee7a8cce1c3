/*
 * Lists articles in one publish state, chosen by type, and lets the user delete, edit or withdraw
 * each one. ArticlePublishPresenter2 loads pages and performs deletes and state changes, and
 * reports back through the PageContract.ArticleView callbacks implemented here. Delete and state
 * change share one CheckDialog; isDeleting and selectedPosition, set when a row button is tapped,
 * tell the confirm handler what to do. Instances of different types coordinate through EventBus:
 * moving an article to draft refreshes type 0 instances, and a saved edit reloads type 1
 * instances.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.module.personalcenter.PublishArticleActivity;
import com.solravio.taigongexpert.module.personalcenter.adapter.ArticlePublishAdapter;
import com.solravio.taigongexpert.module.personalcenter.presenter.ArticlePublishPresenter2;
import com.solravio.taigongexpert.module.personalcenter.presenter.PageContract;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleManageFragment extends BaseListFragment<DVArticlePublishStateResponse.PageDataBean> implements PageContract.ArticleView {
    /**
     * Created in onCreate, after EventBus registration.
     */
    private ArticlePublishPresenter2 presenter;
    /**
     * Set through newInstance and kept in the arguments Bundle, so a recreated instance keeps its
     * type; an instance created any other way has type 0.
     */
    private int type;

    /**
     * One dialog serves delete, withdraw and withdraw-to-edit. Its text is set just before each
     * show.
     */
    private CheckDialog deleteDialog;
    /**
     * True when the dialog was opened from the delete button and false when it was opened from the
     * handle button. The confirm button branches on it.
     */
    private boolean isDeleting;
    /**
     * Set on every child click, before the dialog opens, and read again when the presenter calls
     * onArticleMovedToDraft.
     */
    private int selectedPosition;

    private void initDialog() {
        deleteDialog = new CheckDialog(getContext());
        deleteDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
        deleteDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
    }

    private void initListeners() {
        // In this dialog the left button cancels and the right one confirms, the reverse of
        // AnswerCollectionFragment.
        deleteDialog.setLeftButton(getString(R.string.cancel), dialog -> dialog.dismiss());

        deleteDialog.setRightButton(getString(R.string.confirm), dialog -> {
            dialog.dismiss();
            if (isDeleting) {
                // The id is read before the row is removed, because removal shifts later rows up
                // into selectedPosition. The row goes at once, without waiting for the request.
                presenter.deleteArticle(adapter.getData().get(
                        selectedPosition).getId());
                adapter.remove(selectedPosition);
            } else {
                // The handle button only shows the dialog for types 1 and 2, so only those types
                // reach this switch.
                switch (type) {
                    case 1:
                        // The row is not removed here. onArticleMovedToDraft removes
                        // selectedPosition, so that index must still point at this row when
                        // onArticleMovedToDraft is called.
                        showLoadingDialog(null);
                        presenter.updateArticleState(adapter.getData().get(
                                selectedPosition).getId());
                        break;
                    // Type 2 requests the state change and opens the editor with request code 1
                    // straight away, without waiting for the result.
                    case 2:
                        presenter.updateArticleState(adapter.getData().get(
                                selectedPosition).getId());
                        Intent intent = new Intent(getContext(), PublishArticleActivity.class);

                        intent.putExtra("article_id",
                                adapter.getData().get(selectedPosition).getId());
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored before the switch, so every branch and the dialog's confirm handler see the
            // same row.
            selectedPosition = position;
            switch (view.getId()) {
                case R.id.delete:
                    //删除
                    isDeleting = true;
                    deleteDialog.setContentText("删除后，不可恢复，确定删除吗?");
                    deleteDialog.show();
                    break;
                case R.id.handle:
                    isDeleting = false;
                    //编辑与撤销
                    switch (type) {
                        // Types 0 and 3 skip the dialog and open the editor directly.
                        // onActivityResult handles its request code 1.
                        case 0:
                        case 3:
                            Intent intent = new Intent(getContext(), PublishArticleActivity.class);
                            intent.putExtra("article_id",
                                    getAdapter().getData().get(selectedPosition).getId());
                            startActivityForResult(intent, 1);
                            break;
                        case 1:
                            deleteDialog.setContentText("撤销后，请在草稿箱中查看，确定撤销吗?");
                            deleteDialog.show();
                            break;
                        case 2:
                            deleteDialog.setContentText("文章已经发布，需撤销到草稿箱中才能修改。撤销后其他人无法查看。确定撤销吗?");
                            deleteDialog.show();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The only path that sets type; the bundle copy lets onCreate restore it after the fragment is
     * recreated.
     */
    public static ArticleManageFragment newInstance(int type) {
        ArticleManageFragment fragment = new ArticleManageFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onArticleMovedToDraft() {
        // Posts articleMovedToDraft, which a type 0 instance answers by refreshing.
        adapter.remove(selectedPosition);
        // The posting instance also receives this event, but only a type 0 instance refreshes on
        // it.
        QuizState quizState = new QuizState();
        quizState.setArticleMovedToDraft(true);
        EventBus.getDefault().post(quizState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads this list and posts articleSaved. Type 1 instances, this one included if it is
        // type 1, reload on that event.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadData();
            QuizState quizState = new QuizState();
            quizState.setArticleSaved(true);
            EventBus.getDefault().post(quizState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds an 8dp line_bg divider between rows.
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                R.dimen.dimen_8, R.color.line_bg));

        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无数据"));
        initDialog();
        initListeners();
    }

    @Override
    public void addDisposable(Disposable d) {
        // Delegates to BaseListFragment, so subscriptions the presenter starts are tracked with
        // the fragment's own.
        super.addDisposable(d);
    }

    @Override
    public void showMessage(String tips) {
        ToastUtils.show(tips);
    }

    @Override
    public void showError(Throwable e) {
        super.handleNetworkError(e);
    }

    @Override
    public void showPages(List<DVArticlePublishStateResponse.PageDataBean> pageData) {
        setPageData(pageData);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly here, so refreshes triggered from code (for example
        // by onMessageEvent) show it as well.
        mSwipeLayout.setRefreshing(true);
        super.onRefresh();
    }

    @Override
    protected void loadData() {
        // Both the state filter and the page number come from this fragment; the presenter answers
        // through showPages or showLoadError.
        presenter.loadArticlePublishStates(type, currentPage);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter gets the same type, so rows can be drawn for this state.
        return new ArticlePublishAdapter(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // type is restored before super.onCreate, so anything the base class builds during
        // onCreate, such as the adapter, already sees it.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        presenter = new ArticlePublishPresenter2(this);
    }

    @Override
    public void showLoadError(Throwable e) {
        // Marks the page load as failed and then shows the error's message.
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(e));
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog that the type 1 withdraw path opens.
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        // A type 0 instance refreshes with the spinner, while a type 1 instance reloads without
        // it.
        if (type == 0) {
            if (quizState.isArticleMovedToDraft()) {
                onRefresh();
            }
        }
        if (type == 1) {
            if (quizState.isArticleSaved()) {
                loadData();
            }
        }
    }
}

/*
 * Lists one author's articles page by page and keeps each row's counters in step with what the
 * reader does. The presenter loads the page for currentPage and savantId and answers through
 * showArticles or showLoadError. Tapping a row opens the detail screen for a result, and the
 * counts it returns are copied onto the row remembered in clickedPosition. The praise button
 * changes the row at once and then sends the vote; both row buttons need a login first.
 */
package com.solravio.taigongexpert.module.dv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ArticleBean;
import com.solravio.taigongexpert.module.dv.adapter.ArticleAdapter;
import com.solravio.taigongexpert.module.dv.presenter.ArticleListContract;
import com.solravio.taigongexpert.module.dv.presenter.ArticleListPresenter;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.LoginHelper;

import java.util.List;

/**
 * 文章 tab of an expert's or a user's home page: the articles published by savantId.
 */
public class DVArticleListFragment extends BaseListFragment<ArticleBean> implements ArticleListContract.View {

    private String savantId;
    /**
     * True on an expert's page, false on an ordinary user's page; only the empty text differs.
     */
    private boolean isDv;
    private ArticleListPresenter presenter;
    /**
     * Row opened last, updated from the detail screen's result.
     */
    private int clickedPosition;

    /**
     * The values are set on the fields for immediate use and also saved in the arguments, because
     * a fragment the system recreates is built with its no-argument constructor and gets only its
     * arguments back; onCreate reads them from there.
     */
    public static DVArticleListFragment newInstance(String savantId, boolean isDv) {
        DVArticleListFragment fragment = new DVArticleListFragment();
        fragment.savantId = savantId;
        fragment.isDv = isDv;
        Bundle args = new Bundle();
        args.putString("savant_id", savantId);
        args.putBoolean("is_dv", isDv);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            savantId = args.getString("savant_id");
            isDv = args.getBoolean("is_dv");
        }
        presenter = new ArticleListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(),
                getString(isDv ? R.string.dv_no_article : R.string.user_no_article)));
        // position indexes the adapter's data list, which is why get(position) works directly and
        // why the header count is added before a change is notified.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            clickedPosition = position;
            Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
            intent.putExtra("article_id", adapter.getData().get(position).getId());
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        });
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            // When the login helper returns true, the tap is dropped and the row stays unchanged.
            if (LoginHelper.loginRedirectIfNoToken(getContext())) {
                return;
            }
            ArticleBean item = adapter.getData().get(position);
            switch (view1.getId()) {
                case R.id.praise_container:
                    // 0 praises, 1 cancels; the row changes before the request is sent.
                    item.setPraiseTimes(item.getPraiseTimes() + (item.isPraised() ? -1 : 1));
                    item.setPraised(!item.isPraised());
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    // The flag is read after it was flipped, so the request carries the new state.
                    // For example, a row with 5 praises that is not praised becomes 6 and praised,
                    // and vote is sent with 0; a second tap takes it back to 5 and sends 1.
                    presenter.vote(item.getId(), item.isPraised() ? 0 : 1);
                    break;
                case R.id.comment_container:
                    Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
                    intent.putExtra("article_id", item.getId());
                    intent.putExtra("show_key_board", true);
                    // This is started without a result request, so counts changed on the detail
                    // screen are not copied back onto this row.
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ArticleDetailActivity returns the counts only when it had loaded the article.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // getItem gives null when clickedPosition lies outside the current data; then nothing
            // is updated.
            ArticleBean item = adapter.getItem(clickedPosition);
            if (item != null) {
                // Each extra falls back to the row's current value, so a count that is missing
                // from the result leaves that field as it was.
                item.setReadTimes(data.getIntExtra("read_times", item.getReadTimes()));
                item.setCommentTimes(data.getIntExtra("comment_times", item.getCommentTimes()));
                item.setPraiseTimes(data.getIntExtra("praise_times", item.getPraiseTimes()));
                item.setPraised(data.getBooleanExtra("praised", item.isPraised()));
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickedPosition);
            }
        }
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ArticleAdapter();
    }

    @Override
    protected void loadData() {
        presenter.loadArticles(currentPage, savantId);
    }

    @Override
    public void showLoadError(Throwable e) {
        onLoadFailed();
        showFaultReason(getNetworkErrorMessage(e));
    }

    @Override
    public void showArticles(List<ArticleBean> data) {
        setPageData(data);
    }
}

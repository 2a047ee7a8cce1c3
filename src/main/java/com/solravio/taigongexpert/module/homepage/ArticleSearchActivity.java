/*
 * Search screen that switches between a grid of past search keys and a result list hosted in an
 * ArticleListFragment of type Article_Search. Keys are stored through the application's
 * DaoSession. onCreate binds views and creates the fragment without adding it, then shows the
 * history view. It must call initHistoryAdapter before loadHistoryKeys, because loadHistoryKeys
 * writes into historyAdapter. Submitting a key shows results and saves the key if it is new, and
 * emptying the search box brings the history grid back.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.entity.ArticleKey;
import com.solravio.taigongexpert.entity.DaoSession;
import com.solravio.taigongexpert.module.homepage.adapter.HistoryKeyAdapter;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchActivity extends StatusBarLightActivity {

    @Bind(R.id.search_container)
    SearchView mSearchContainer;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.history_key_container)
    LinearLayout mHistoryKeyContainer;

    /**
     * Most keys shown in the history grid.
     */
    private int historyLimit = 10;
    private ArticleListFragment articleListFragment;
    private DaoSession daoSession;
    private HistoryKeyAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_search);
        ButterKnife.bind(this);
        daoSession = BaseApplication.getInstance().getDaoSession();
        // Created once and reused. It is added to the container only on the first search.
        articleListFragment = ArticleListFragment.newInstance(ArticleEnum.Article_Search);
        showHistoryView();
        initHistoryAdapter();
        loadHistoryKeys();
        setupListeners();
    }

    /**
     * Returns false only for an empty key, after showing a toast. Otherwise it shows results,
     * saves the key if no stored entry equals it, and reloads the grid. onSearch ignores the
     * return value.
     */
    private boolean searchArticles(String key) {
        if (!TextUtils.isEmpty(key)) {
            showSearchResult(key);
            final List<ArticleKey> articleKeyList = daoSession.getArticleKeyDao().loadAll();
            boolean hasSearched = false;
            // Scans every saved key, so this path never stores the same key twice.
            for (ArticleKey articleKey : articleKeyList) {
                if (key.equals(articleKey.getKey())) {
                    hasSearched = true;
                    break;
                }
            }
            if (!hasSearched) {
                final ArticleKey articleKey = new ArticleKey();
                articleKey.setKey(key);
                daoSession.insert(articleKey);
                loadHistoryKeys();
            }
        } else {
            ToastUtils.showToast("请输入要搜索的内容");
            return false;
        }
        return true;
    }

    private void showSearchResult(String key) {
        // If isAdded() is true, the fragment is given the key and refreshed. Otherwise it is added and
        // takes its key from the search box.
        if (articleListFragment.isAdded()) {
            articleListFragment.setSearchKey(key);
            // The base class's refresh reloads the list with the new key.
            articleListFragment.onRefresh();
        } else {
            showResultFragment();
        }
        // Besides focusing the input, this also hides the soft keyboard.
        focusSearchInput();
        mHistoryKeyContainer.setVisibility(View.GONE);
        mFragmentContainer.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        mSearchContainer.setActionEvent(new SearchView.ActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearch(String key) {
                searchArticles(key);
            }

            @Override
            public void onTextChanged(String text) {
                super.onTextChanged(text);
                // Only an emptied box switches back to the history view. Any other text leaves the
                // current view as it is.
                if (TextUtils.isEmpty(text)) {
                    mHistoryKeyContainer.setVisibility(View.VISIBLE);
                    mFragmentContainer.setVisibility(View.GONE);
                }
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap fills the box and shows results, but does not insert or reorder
                // the key.
                final ArticleKey articleKey = historyAdapter.getItem(position);
                final String key = articleKey.getKey();
                mSearchContainer.setSearchContent(key);
                showSearchResult(key);
            }
        });
    }

    private void showResultFragment() {
        // The history click sets the box content before calling showSearchResult, so the box
        // already holds the tapped key.
        articleListFragment.setSearchKey(mSearchContainer.getSearchContent());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, articleListFragment)
                .commitAllowingStateLoss();
    }

    private void initHistoryAdapter() {
        historyAdapter = new HistoryKeyAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        historyAdapter.bindToRecyclerView(mRecyclerView);
    }

    private void loadHistoryKeys() {
        final List<ArticleKey> articleKeyList = daoSession.getArticleKeyDao().loadAll();
        final List<ArticleKey> currentKeyList = new ArrayList<>(10);
        // With 14 stored keys, loadCount is 10 and i runs from 13 down to 4, taking the last ten
        // entries of loadAll, last first. With 3 keys all three are taken in reverse. With none
        // the loop is skipped and the grid is emptied.
        final int loadCount = articleKeyList.size() > historyLimit ? historyLimit : articleKeyList.size();
        for (int i = articleKeyList.size() - 1; i >= articleKeyList.size() - loadCount; i--) {
            currentKeyList.add(articleKeyList.get(i));
        }
        historyAdapter.setNewData(currentKeyList);
    }

    private void showHistoryView() {
        mHistoryKeyContainer.setVisibility(View.VISIBLE);
        mFragmentContainer.setVisibility(View.GONE);
    }

    public void focusSearchInput() {
        mSearchContainer.getEditText().requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests no special hide behaviour.
            imm.hideSoftInputFromWindow(mSearchContainer.getEditText().getWindowToken(), 0);
        }
    }

    @OnClick({R.id.clear_history_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_history_key:
                // 清除全部历史关键字
                daoSession.getArticleKeyDao().deleteAll();
                loadHistoryKeys();
                break;
        }
    }
}

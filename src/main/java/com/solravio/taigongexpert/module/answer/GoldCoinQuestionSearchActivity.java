/*
 * Search screen for gold-coin questions that keeps past search keys in the local DAO session and
 * shows the newest ones as a three-column staggered grid. onCreate binds the views, takes the
 * session, builds the adapter, loads the history and then attaches listeners. setupListeners and
 * loadHistory both need the adapter that setupRecyclerView creates. Submitting a key opens the
 * result screen and saves the key if it is new. Tapping a history item reopens that key, and the
 * clear view deletes every stored key.
 */
package com.solravio.taigongexpert.module.answer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DaoSession;
import com.solravio.taigongexpert.entity.GoldCoinQuestionSearch;
import com.solravio.taigongexpert.module.homepage.adapter.GoldCoinQuestionSearchAdapter;
import com.solravio.taigongexpert.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币提问搜索
 */
public class GoldCoinQuestionSearchActivity extends StatusBarLightActivity {
    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.clear_history_key)
    TextView mClearHistoryKey;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.history_key_container)
    LinearLayout mHistoryKeyContainer;

    /**
     * Created in setupRecyclerView. loadHistory and setupListeners both dereference it, so they
     * must run after that method.
     */
    private GoldCoinQuestionSearchAdapter adapter;

    private DaoSession daoSession;

    private void setupRecyclerView() {
        adapter = new GoldCoinQuestionSearchAdapter();
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Caps only what is shown. Every saved key stays in storage until the clear view deletes all
     * of them.
     */
    private int maxHistoryCount = 10;

    // Shows the most recent searches first, at most maxHistoryCount of them
    private void loadHistory() {
        // The loop walks backwards from the last row loadAll returns.
        List<GoldCoinQuestionSearch> searches = daoSession.getGoldCoinQuestionSearchDao().loadAll();
        List<GoldCoinQuestionSearch> searchList = new ArrayList<>(10);
        int count = searches.size() <= maxHistoryCount ? searches.size() : maxHistoryCount;
        // With 13 stored keys, count is 10 and i runs from 12 down to 3, so it adds ten rows. With
        // 4 keys, i runs from 3 to 0. With none, the loop never runs and the adapter gets an empty
        // list.
        for (int i=searches.size()-1; i >= searches.size()-count; i--) {
            searchList.add(searches.get(i));
        }
        adapter.setNewData(searchList);
    }

    private void setupListeners() {
        mSearchView.setActionEvent(new SearchView.ActionListener() {
            @Override
            public void onBack() {
                GoldCoinQuestionSearchActivity.this.finish();
            }

            @Override
            public void onSearch(String searchKey) {
                // The result screen opens before the duplicate check, so a repeated key still
                // searches normally.
                GoldCoinQueSearchResultActivity.start(GoldCoinQuestionSearchActivity.this, searchKey);
                boolean hasSave = false;
                // Exact, case-sensitive match on the key across every stored row.
                for (GoldCoinQuestionSearch search : daoSession.getGoldCoinQuestionSearchDao().loadAll()) {
                    if (searchKey.equals(search.getKey())) {
                        hasSave = true;
                        break;
                    }
                }

                if (!hasSave) {
                    GoldCoinQuestionSearch search = new GoldCoinQuestionSearch();
                    search.setKey(searchKey);
                    daoSession.insert(search);
                    // The history reloads only after an insert. Searching an existing key does not
                    // move it to the front of the history.
                    loadHistory();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field, because the listener's parameter of the
                // same name hides it.
                GoldCoinQuestionSearch search = GoldCoinQuestionSearchActivity.this.adapter.getItem(position);
                String key = search.getKey();
                // Puts the tapped key in the search box so the box matches the result screen being
                // opened.
                mSearchView.setSearchContent(key);
                GoldCoinQueSearchResultActivity.start(GoldCoinQuestionSearchActivity.this, key);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gold_coin_question_search);

        // Binding must come first: setupRecyclerView reads mRecyclerView, and setupListeners reads
        // mSearchView.
        ButterKnife.bind(this);

        // Needed before loadHistory, which queries the session straight away.
        daoSession = BaseApplication.getInstance().getDaoSession();

        setupRecyclerView();

        loadHistory();

        setupListeners();
    }

    /**
     * Reached through the bound clear-history view. After deleteAll, loadHistory hands the adapter
     * an empty list.
     */
    @OnClick(R.id.clear_history_key)
    public void onViewClicked() {
        daoSession.getGoldCoinQuestionSearchDao().deleteAll();
        loadHistory();
    }
}

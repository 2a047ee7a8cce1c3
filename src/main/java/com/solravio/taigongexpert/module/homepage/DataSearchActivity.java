/*
 * Search page that keeps a local history of keywords in the `DataSearch` table through the app's
 * `DaoSession` and shows them in a three-column staggered grid. Submitting a non-empty keyword
 * opens `DataSearchResultActivity` and stores the keyword if it is not already there. Tapping a
 * history entry fills the search box and opens the results the same way. The clear button deletes
 * every stored row and redraws the list. `onCreate` must set up the DAO session and adapter before
 * the first `loadHistory`.
 */
package com.solravio.taigongexpert.module.homepage;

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
import com.solravio.taigongexpert.entity.DataSearch;
import com.solravio.taigongexpert.module.homepage.adapter.DataSearchAdapter;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class DataSearchActivity extends StatusBarLightActivity {

  @Bind(R.id.search_view)
  SearchView mSearchView;
  @Bind(R.id.record_title)
  TextView mRecordTitle;
  @Bind(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @Bind(R.id.history_key_container)
  LinearLayout mHistoryKeyContainer;
  private DataSearchAdapter adapter;
  private DaoSession daoSession;

  /**
   * Caps how many history entries `loadHistory` shows; the table itself is not trimmed.
   */
  private int maxHistoryCount = 10;

  private void initAdapter() {
    adapter = new DataSearchAdapter();
    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    adapter.bindToRecyclerView(mRecyclerView);
  }

  private void loadHistory() {
    List<DataSearch> list = daoSession.getDataSearchDao().loadAll();
    List<DataSearch> showList = new ArrayList<>(maxHistoryCount);
    // Takes the last `maxloopIndex` rows in the order `loadAll` returns them, reversed. With 13
    // rows, `maxloopIndex` is 10 and i runs 12 down to 3. With 4 rows, i runs 3 down to 0. With
    // none, the loop does not run and an empty list is shown.
    int maxloopIndex = list.size() <= maxHistoryCount ? list.size(): maxHistoryCount;
    for (int i = list.size() - 1; i >= list.size() - maxloopIndex; i--) {
      showList.add(list.get(i));
    }
    adapter.setNewData(showList);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_data_search);
    ButterKnife.bind(this);
    // Must come before `loadHistory`, which reads the DAO.
    daoSession = BaseApplication.getInstance().getDaoSession();
    // `loadHistory` calls `setNewData` on the adapter, so the adapter has to exist first.
    initAdapter();
    loadHistory();
    bindListeners();
  }

  @OnClick(R.id.clear_history_key)
  public void onViewClicked() {
    // Removes every stored keyword, then redraws with the now empty list.
    daoSession.getDataSearchDao().deleteAll();
    loadHistory();
  }

  private void bindListeners() {
    mSearchView.setActionEvent(new SearchView.ActionListener() {

      @Override
      public void onBack() {
        finish();
      }

      @Override
      public void onSearch(String keyword) {
        if (keyword.isEmpty()) {
          ToastUtils.showToast("请输入您想要搜索的内容");
        } else {
          // The results screen is opened before the keyword is saved, so the save does not hold up
          // navigation.
          DataSearchResultActivity.start(DataSearchActivity.this, keyword);

          List<DataSearch> dbSearchHistory = daoSession.getDataSearchDao().loadAll();
          boolean isContainsSameValue = false;
          // Exact, case-sensitive match over all stored rows. A keyword already present is neither
          // inserted again nor moved to a newer position.
          for (DataSearch item : dbSearchHistory) {
            if (keyword.equals(item.getKey())) {
              isContainsSameValue = true;
              break;
            }
          }

          if (!isContainsSameValue) {
            DataSearch dataSearch = new DataSearch();
            dataSearch.setKey(keyword);
            daoSession.insert(dataSearch);
            loadHistory();
          }
        }
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The outer class name is needed because the listener parameter shadows the `adapter`
        // field.
        String keyword = DataSearchActivity.this.adapter.getItem(position).getKey();
        mSearchView.setSearchContent(keyword);
        DataSearchResultActivity.start(DataSearchActivity.this, keyword);
      }
    });
  }
}

/*
 * Search entry screen for the encyclopedia: the user types a keyword, picks a search type with
 * three radio buttons and submits. Submitting opens ProjectSearchDetailActivity for a result and
 * records the keyword as history. Recent history is fetched from TaiGongApi into a three-column
 * grid, and tapping an entry copies its name into the search box. Each server call first checks
 * for a stored token, reads Account_Id from SpUtils, runs through RxSchedulers and reports
 * failures through showError. The result from the detail screen refreshes the history and restores
 * the typed text.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DeteleSearchHistoryResponse;
import com.solravio.taigongexpert.entity.ProjectSearchList;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectSearchListAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectSearchActivity extends StatusBarLightActivity {

    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;
    @Bind(R.id.clear_history_key)
    TextView mClearHistoryKey;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.history_key_container)
    LinearLayout mHistoryKeyContainer;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rb_project_name)
    RadioButton mRbProjectName;
    @Bind(R.id.rb_material_name)
    RadioButton mRbMaterialName;
    @Bind(R.id.rb_company_name)
    RadioButton mRbCompanyName;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    private ProjectSearchListAdapter searchAdapter;
    /**
     * Passed to the detail screen as the search type; the project, material and company radio
     * buttons set 1, 2 and 3, and 2 is used until one is tapped.
     */
    private int searchType = 2;

    /**
     * Saves the keyword to the account's search history and, once the server answers, reloads the
     * history grid; it returns without a request when no token is stored.
     */
    private void loadSearchResults(String projectName) {
        if (!isLoggedIn()) {
            return;
        }

        TaiGongApi.saveProjectSearchHistory(projectName, (String) SpUtils.getPreference("Account_Id", ""))
                  .compose(RxSchedulers.applySchedulers())
                  .subscribe(new Observer() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      public void onResponse(BaiKeBaseResponse response) {
                          loadHistory();
                      }

                      @Override
                      public void onNext(Object o) {
                          onResponse((BaiKeBaseResponse) o);
                      }

                      @Override
                      public void onComplete() {
                          // dismissLoadingDialog runs only on completion; errors go to showError,
                          // and RxJava never delivers both to one subscriber.
                          dismissLoadingDialog();
                      }

                      @Override
                      public void onError(Throwable throwable) {
                          showError(throwable);
                      }
                  });
    }

    private void bindListeners() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One emptiness check drives both states: empty text hides the delete icon, shows
                // the history panel, disables search and refreshes history, while any text shows
                // the icon and enables search.
                mDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(s)) {
                    mHistoryKeyContainer.setVisibility(View.VISIBLE);
                    mTvSearch.setEnabled(false);
                    loadHistory();
                } else {
                    mTvSearch.setEnabled(true);
                }
            }
        });

        // Needs initRecyclerView to have run first, since searchAdapter is null before it. setText
        // fires the watcher above and enables search, and the selection puts the cursor after the
        // last character, e.g. index 4 for a four-letter name.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSearch.setText(searchAdapter.getItem(position).getName());
            mSearch.setSelection(searchAdapter.getItem(position).getName().length());
        });
    }

    private void submitSearch() {
        // Request code 1 ties this launch to the check in onActivityResult; the detail screen
        // starts first and the history save then runs in the background.
        ProjectSearchDetailActivity.start(this, mSearch.getText().toString(), searchType, 1);
        loadSearchResults(mSearch.getText().toString());
    }

    private void initSearchBar() {
        mDelete.setVisibility(View.GONE);
        mHistoryKeyContainer.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("按条件搜索");
        // Returning true consumes every editor action, so only IME_ACTION_SEARCH submits and other
        // actions do nothing.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
            }
            return true;
        });
    }

    private void initRecyclerView() {
        searchAdapter = new ProjectSearchListAdapter();
        // Three columns, so seven history entries fill three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        searchAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Replaces the grid with the records the server returns; a null response or null data leaves
     * the current list as it is.
     */
    private void loadHistory() {
        if (!isLoggedIn()) {
            return;
        }
        TaiGongApi.getNewTopSearchHistory((String) SpUtils.getPreference("Account_Id", ""))
                  .compose(RxSchedulers.applySchedulers())
                  .subscribe(new Observer() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      public void onResponse(ProjectSearchList response) {
                          if (response == null || response.getData() == null) {
                              return;
                          }
                          searchAdapter.setNewData(response.getData().getRecords());
                          // The clear-history button is shown only here, when the total is
                          // nonzero; a zero total keeps its current visibility, and only the clear
                          // click hides it.
                          if (response.getData().getTotal() != 0) {
                              mClearHistoryKey.setVisibility(View.VISIBLE);
                          }
                      }

                      @Override
                      public void onNext(Object o) {
                          onResponse((ProjectSearchList) o);
                      }

                      @Override
                      public void onComplete() {
                          dismissLoadingDialog();
                      }

                      @Override
                      public void onError(Throwable throwable) {
                          showError(throwable);
                      }
                  });
    }

    /**
     * All seven bound views share this handler, which dispatches on getId.
     */
    @OnClick({R.id.delete, R.id.clear_history_key, R.id.iv_back, R.id.tv_search, R.id.rb_project_name, R.id.rb_material_name, R.id.rb_company_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Clearing the text fires the watcher, which disables search and reloads history.
                mSearch.getText().clear();
                break;
            case R.id.clear_history_key:
                clearHistory();
                // Hidden at once, without waiting for the server to confirm the deletion.
                mClearHistoryKey.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                submitSearch();
                break;
            case R.id.rb_project_name:
                // Radio taps only change searchType, which takes effect at the next submitSearch.
                searchType = 1;
                break;
            case R.id.rb_material_name:
                searchType = 2;
                break;
            case R.id.rb_company_name:
                searchType = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to delete this account's history and empties the grid only when the response
     * reports success.
     */
    private void clearHistory() {
        if (!isLoggedIn()) {
            return;
        }
        TaiGongApi.deleteSearchHistory((String) SpUtils.getPreference("Account_Id", ""))
                  .compose(RxSchedulers.applySchedulers())
                  .subscribe(new Observer() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          addDisposable(d);
                      }

                      public void onResponse(DeteleSearchHistoryResponse response) {
                          if (response.isResult()) {
                              searchAdapter.setNewData(null);
                          }
                      }

                      @Override
                      public void onNext(Object o) {
                          onResponse((DeteleSearchHistoryResponse) o);
                      }

                      @Override
                      public void onComplete() {
                          dismissLoadingDialog();
                      }

                      @Override
                      public void onError(Throwable throwable) {
                          showError(throwable);
                      }
                  });
    }

    private boolean isLoggedIn() {
        String token = (String) SpUtils.getPreference("token", "");
        // TextUtils.isEmpty also returns true for null, so any non-empty stored token counts as
        // logged in.
        return token != null && !TextUtils.isEmpty(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one submitSearch uses; RESULT_OK comes from the detail screen's
        // back arrow, which also puts the content extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            loadHistory();
            //设置软键盘始终显示
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // Puts the detail screen's final text back into the box with the cursor at its end;
            // setText also runs the watcher, which updates the delete icon and the search button.
            if (data != null) {
                mSearch.setText(data.getStringExtra("content"));
                mSearch.setSelection(data.getStringExtra("content").length());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
        ButterKnife.bind(this);
        // The adapter must exist before bindListeners attaches its item click listener and before
        // loadHistory's response fills it.
        initSearchBar();
        initRecyclerView();
        bindListeners();
        loadHistory();
        mSearch.setFocusable(true);
        mSearch.setFocusableInTouchMode(true);
        mSearch.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Clears the project-search entry in the shared AppDataCache before the activity is torn
        // down.
        AppDataCache.getInstance().setProjectSearch(null);
        super.onDestroy();
    }
}

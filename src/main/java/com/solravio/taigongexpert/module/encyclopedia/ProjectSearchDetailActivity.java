/*
 * Results screen for one project search: it reads a keyword and search type from its intent, hosts
 * a ProjectSearchFragment that shows results, and lets the user edit and resubmit the keyword. A
 * submit trims the text, hands it to the fragment, refreshes it, hides the keyboard and saves the
 * keyword to the account's history when a token is stored. Leaving through the back arrow returns
 * the current text with RESULT_OK to the activity that started this one for result.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.module.encyclopedia.fragment.ProjectSearchFragment;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProjectSearchDetailActivity extends StatusBarLightActivity {

    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Initial keyword from the searchContent extra; later searches read the text box instead.
     */
    private String keyword;
    private ProjectSearchFragment resultFragment;

    /**
     * Callers pass a request code so they can match the result; ProjectSearchActivity passes 1.
     */
    public static void start(Activity activity, String searchKey, int type, int request) {
        Intent intent = new Intent(activity, ProjectSearchDetailActivity.class);
        intent.putExtra("searchContent", searchKey);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, request);
    }

    private void saveSearchRecord(String projectName) {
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

                      // The response is ignored; only completion and error are handled.
                      public void onResponse(BaiKeBaseResponse response) {

                      }

                      @Override
                      public void onNext(Object o) {
                          onResponse((BaiKeBaseResponse) o);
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
                mDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        // Replaces the listener set in initSearchInput, because a TextView keeps a single
        // editor-action listener; from here on, non-search actions return false and get default
        // handling.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
    }

    private void performSearch() {

        // Text that is empty or made only of spaces is rejected.
        if (mSearch.getText().toString().trim().isEmpty()) {

            ToastUtils.show("请输入您要搜索的内容");
        } else {
            // The same trimmed text goes to the fragment and to history, e.g. two spaces, steel
            // and a space become just steel.
            resultFragment.setSearchData(mSearch.getText().toString().trim());
            resultFragment.refreshDetail();
            // The container is made visible on every successful submit.
            mFragmentContainer.setVisibility(View.VISIBLE);
            //隐藏软键盘
            hideKeyboard();
            saveSearchRecord(mSearch.getText().toString().trim());
        }
    }

    private void initSearchInput() {
        mSearch.setText(keyword);
        mSearch.setSelection(keyword.length());
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
            }
            return true;
        });
    }

    private boolean isLoggedIn() {
        String token = (String) SpUtils.getPreference("token", "");
        return token != null && !TextUtils.isEmpty(token);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Focus moves to the search box before the keyboard is hidden with that box's window
        // token; a null manager skips hiding.
        mSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search_detail);
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("searchContent");
        // The type defaults to 1 when the extra is missing.
        int type = getIntent().getIntExtra("type", 1);
        // After recreation the fragment manager may already hold the fragment, so it is reused
        // rather than added twice; a new one is added with commitAllowingStateLoss, which does not
        // throw if state was already saved.
        resultFragment = (ProjectSearchFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (resultFragment == null) {
            resultFragment = ProjectSearchFragment.newInstance(this, true, keyword);
            getSupportFragmentManager().beginTransaction().add(R.id.container, resultFragment).commitAllowingStateLoss();
        }
        // Set on either the reused or the new fragment.
        resultFragment.setSearchType(type);
        // initSearchInput runs before bindListeners, so the editor-action listener it installs is
        // replaced there.
        initSearchInput();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared project-search entry in AppDataCache, as the entry screen also does.
        AppDataCache.getInstance().setProjectSearch(null);
        super.onDestroy();
    }

    @OnClick({R.id.delete, R.id.tv_search, R.id.iv_back,R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                mSearch.getText().clear();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.iv_back:
                // Only this path sets RESULT_OK; finishing any other way keeps the default
                // canceled result, so ProjectSearchActivity skips its refresh.
                Intent intent = new Intent();
                intent.putExtra("content", mSearch.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_all:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard with the tapped view's window token.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }
}

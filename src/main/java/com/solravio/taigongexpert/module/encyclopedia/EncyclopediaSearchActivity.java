/*
 * Lets the user pick an encyclopedia search keyword and returns it to the caller as the
 * search_content extra on the launching intent, with RESULT_OK. onCreate reads the bai_ke_token
 * preference once to set loggedIn and builds the three-column recent-keyword grid. Only when
 * logged in does it ask the presenter for stored history, which arrives through showSearchHistory.
 * Keyboard search, the search text and a history item all end the activity the same way. The first
 * two also send the keyword to the server, but only when it is non-empty and the user is logged
 * in.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.SearchHistoryContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.SearchHistoryPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncyclopediaSearchActivity extends StatusBarLightActivity implements SearchHistoryContract.View2 {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.search)
    EditText mEtSearch;
    @Bind(R.id.recent_search_recycler_view)
    RecyclerView mRVRecentSearch;

    /**
     * Backing list shared with searchAdapter; it is changed in place and the adapter notified,
     * never replaced.
     */
    private List<String> recentKeywords;
    private SearchHistoryAdapter searchAdapter;
    private SearchHistoryPresenter presenter;
    private Intent intent;

    // 是否已登录（有 bai_ke_token）。未登录时不发相关请求。
    private boolean loggedIn;

    /**
     * Reads the token afresh on every call rather than caching it in a field.
     */
    private Map<String, String> buildAuthHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        String baikeToken = (String) SpUtils.getPreference(this, "bai_ke_token", "");
        headers.put("Authorization", "Bearer " + baikeToken);
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("EncyclopediaSearchActiv", "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        setContentView(R.layout.activity_encyclopedia_search);
        ButterKnife.bind(this);

        presenter = new SearchHistoryPresenter(this);
        intent = getIntent();

        // 用 bai_ke_token 是否存在作为"是否已登录"的判断。
        String token = (String) SpUtils.getPreference(this, "bai_ke_token", "");
        loggedIn = !TextUtils.isEmpty(token);

        // Must run before bindListeners, which sets a listener on searchAdapter, and before
        // history can arrive in showSearchHistory, which writes to recentKeywords.
        initRecyclerView();

        if (loggedIn) {
            presenter.loadSearchHistory(buildAuthHeaders());
        }
        bindListeners();
    }

    private void bindListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is consumed; returning false leaves other
                // actions to their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword) && loggedIn) {
                        presenter.submitBaiKeRequest(buildAuthHeaders(), keyword);
                    }
                    // The keyword is returned even when empty; only the server submission is
                    // skipped for an empty keyword.
                    intent.putExtra("search_content", keyword);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes recentKeywords directly, which holds because the adapter was
                // built over this same list.
                intent.putExtra("search_content", recentKeywords.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        recentKeywords = new ArrayList<>();
        searchAdapter = new SearchHistoryAdapter(recentKeywords);
        // Three keywords per row.
        mRVRecentSearch.setLayoutManager(new GridLayoutManager(this, 3));
        searchAdapter.bindToRecyclerView(mRVRecentSearch);
    }

    @OnClick({R.id.iv_back, R.id.tv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // 已登录才请求服务端清空；否则只清界面上的本地历史列表。
                if (loggedIn) {
                    presenter.fetchBaiKeRequest(buildAuthHeaders());
                }
                // The local list is cleared right away, without waiting on the clear request, so
                // the grid empties for logged-out users too.
                recentKeywords.clear();
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_search:
                // Same flow as the keyboard search action: trim, submit a non-empty keyword only
                // when logged in, then return it and close.
                String keyword = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    if (loggedIn) {
                        presenter.submitBaiKeRequest(buildAuthHeaders(), keyword);
                    }
                }
                intent.putExtra("search_content", keyword);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(Throwable e) {
        // Error reporting is handed to NetworkErrorHandler; the instance is not kept.
        new NetworkErrorHandler(e, this);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Registers the subscription with DisposableManager along with this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showSearchHistory(List<String> keywords) {
        // A null list is ignored; keywords are appended, so a second delivery would add to the
        // shown history rather than replace it.
        if (null != keywords) {
            recentKeywords.addAll(keywords);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SearchHistoryAdapter(List<String> data) {
            super(R.layout.item_recent_search_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItemText(helper, item);
        }

        void bindItemText(BaseViewHolder helper, String itemText) {
            // Null items are skipped, leaving tv_value untouched.
            if (null != itemText) {
                helper.setText(R.id.tv_value, itemText);
            }
        }
    }
}

/*
 * Expert search page: the text field drives a MajorListFragment placed in the container, and a
 * delete button clears the field. A search runs from either the keyboard's search action or the
 * search text, and both pass the trimmed text to the fragment's search. The delete button shows
 * only while the field has text.
 */
package com.solravio.taigongexpert.module.dv;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

/**
 * 大V搜索
 */
public class DVSearchActivity extends StatusBarLightActivity {

    private MajorListFragment majorListFragment;
    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvsearch);
        ButterKnife.bind(this);
        // Reuses a fragment already in the container, as after a recreation, so a second one is
        // not added on top.
        majorListFragment = (MajorListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (majorListFragment == null) {
            majorListFragment = MajorListFragment.newInstance(true, null);
            // commitAllowingStateLoss commits even after state was saved, accepting that the add
            // may be lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container, majorListFragment).commitAllowingStateLoss();
        }
        // Starts hidden because the field starts empty, and afterTextChanged shows it once text
        // appears.
        hideDeleteButton();
        initSearchListeners();
    }

    private void hideDeleteButton() {
        mDelete.setVisibility(View.GONE);
    }

    private void initSearchListeners() {
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    majorListFragment.search(mSearch.getText().toString().trim());
                    // Returning true consumes the search action, while other actions fall through
                    // to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.delete, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                majorListFragment.search(mSearch.getText().toString().trim());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.delete:
                // Clearing fires afterTextChanged, which hides the delete button again.
                mSearch.setText(null);
                break;
        }
    }
}

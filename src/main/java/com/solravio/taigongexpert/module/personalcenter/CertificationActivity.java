/*
 * Shows a certification list screen hosting a CertificationFragment. onCreate binds the views,
 * reads the certification_type extra (0 when absent) and makes sure one fragment sits in
 * R.id.container. Keyword searches come from three places: the keyboard's search action, the
 * tv_search button and the delete button. All three call the fragment's searchByKeyword with
 * trimmed text, so the fragment must be in place before any of them fire; onCreate ensures that.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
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
import com.solravio.taigongexpert.module.personalcenter.fragment.CertificationFragment;

public class CertificationActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;

    /**
     * Used only when a new fragment has to be created.
     */
    private int certificationType;
    private CertificationFragment certificationFragment;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.bind(this);
        certificationType = getIntent().getIntExtra("certification_type", 0);
        initViews();
        // The fragment is looked up first so that, when the activity is recreated and the fragment
        // manager has restored it, the existing instance is reused instead of a second one being
        // added to the container.
        certificationFragment = (CertificationFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (certificationFragment == null) {
            certificationFragment = CertificationFragment.newInstance(certificationType);
            getSupportFragmentManager().beginTransaction().add(R.id.container, certificationFragment).commit();
        }
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; returning false for any
                // other action leaves it to the editor's default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    certificationFragment.searchByKeyword(mSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // The text is trimmed, so typing "  abc " searches for "abc".
                certificationFragment.searchByKeyword(mSearch.getText().toString().trim());
                break;
            case R.id.delete:
                // Clearing the field and reading it back yields an empty string, so the fragment
                // is asked to search with an empty keyword.
                mSearch.setText(null);
                certificationFragment.searchByKeyword(mSearch.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}

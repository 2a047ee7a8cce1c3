/*
 * Hosts the reply thread for one comment. It inflates the layout, binds the views, reads
 * "comment_id" from the intent and places a CommentDetailListFragment in R.id.container. The
 * fragment calls back through setReplyCount, showKeyboard and clearContent to update the title,
 * focus the input and reset it. The send view passes the trimmed input to the fragment's
 * submitReply once a login check passes. The send view is visible only while the input is
 * non-empty.
 */
package com.solravio.taigongexpert.module.dv;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.utils.SpUtils;

public class CommentDetailActivity extends StatusBarLightActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.send)
    TextView mSend;

    /**
     * Taken from the "comment_id" extra and handed to the fragment, which uses it as the thread's
     * id. It is null if the extra is absent.
     */
    private String commentId;
    /**
     * Either the fragment the manager restored or a new one. The send branch in onViewClicked
     * dereferences it.
     */
    private CommentDetailListFragment listFragment;

    private void addContentWatcher() {
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" shows send and deleting it hides it again. Whitespace-only input
                // still shows send, and the trim in onViewClicked turns it into "".
                mSend.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void showBackButton() {
        mIvBack.setVisibility(View.VISIBLE);
        // The title reads "0条回复" until the fragment reports a real count after loading.
        setReplyCount(0);
    }

    /**
     * A missing or empty stored "token" counts as logged out. In that case it opens LoginActivity
     * and returns true so the caller stops.
     */
    private boolean redirectToLoginIfNeeded() {
        if (TextUtils.isEmpty((String) SpUtils.getPreference(this,
                "token", ""))) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    public void setReplyCount(int count) {
        // For example, a count of 3 gives the title "3条回复".
        mTvTitle.setText(count + "条回复");
    }

    public void showKeyboard() {
        // Focus is requested first so the implicit show request targets the input field.
        mContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mContent, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clearContent() {
        mContent.setText(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        commentId = intent.getStringExtra("comment_id");
        // After recreation the fragment manager has already restored the fragment. Looking it up
        // first avoids adding a second copy on top of it.
        listFragment = (CommentDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = CommentDetailListFragment.newInstance(commentId);
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commitAllowingStateLoss();
        }
        // Both calls use bound views, so they must come after ButterKnife.bind.
        showBackButton();
        addContentWatcher();
    }

    @OnClick({R.id.iv_back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send:
                if (redirectToLoginIfNeeded()) {
                    return;
                }
                // Empty text is not checked here. Only the send view's visibility keeps an empty
                // reply from being sent.
                listFragment.submitReply(mContent.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}

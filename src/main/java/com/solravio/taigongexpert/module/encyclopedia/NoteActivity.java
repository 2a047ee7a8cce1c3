/*
 * Shows the note list for one project and opens the screen that adds a note. onCreate reads
 * project_id and province_name from the launching Intent and passes them both to the
 * NoteListFragment it creates and to AddNoteActivity when Add is tapped. AddNoteActivity is
 * started with request code 1. When it returns RESULT_OK for that code, onActivityResult asks the
 * list fragment to reload through onRefresh. The listFragment field is assigned in onCreate and is
 * not null after it, which onActivityResult relies on.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.encyclopedia.fragment.NoteListFragment;

public class NoteActivity extends StatusBarLightActivity {
    public static final String TAG = "NoteActivity";
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    private NoteListFragment listFragment;
    private String projectId;
    private String provinceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        projectId = getIntent().getStringExtra("project_id");
        provinceName = getIntent().getStringExtra("province_name");
        // After a recreation the FragmentManager has already restored the fragment into the
        // container. Reusing it prevents a second list from being added on top and keeps
        // listFragment pointing at the visible one.
        listFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (listFragment == null) {
            listFragment = NoteListFragment.newInstance(projectId, provinceName);
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the cost that the add can be lost if state is restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commitAllowingStateLoss();
        }
        initTitleBar();
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("笔记");
        mTvRight.setText("新增");
        mTvRight.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, AddNoteActivity.class);
                intent.putExtra("project_id",projectId);
                intent.putExtra("province_name",provinceName);
                // Request code 1 is the value onActivityResult checks before refreshing the list.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or a result for any other request code, leaves the list as it is.
        if(resultCode == RESULT_OK&&requestCode==1){
            listFragment.onRefresh();
        }
    }
}

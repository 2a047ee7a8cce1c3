/*
 * Hosts a NoteListFragment under a titled bar and refreshes it when EventBus posts a QuizState
 * event that reports an added note. onCreate registers with EventBus, binds the views, and either
 * reuses a fragment already in fragment_container or adds a new one. onDestroy unregisters. Events
 * are handled on the main thread.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.module.encyclopedia.fragment.NoteListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllNotesActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private NoteListFragment noteListFragment;

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("笔记");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNoteEventReceived(QuizState quizState) {
        // Only events with noteAdded set trigger a refresh, and null events are ignored.
        if (quizState != null && quizState.isNoteAdded()) {
            noteListFragment.onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notes);
        // The subscriber uses ThreadMode.MAIN and onCreate runs on the main thread, so no event is
        // handled before noteListFragment is assigned below.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        noteListFragment = (NoteListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Reusing a fragment that the fragment manager already holds, as after recreation, avoids
        // adding a second NoteListFragment.
        if (noteListFragment == null) {
            noteListFragment = NoteListFragment.newInstance("", "");
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, noteListFragment).commit();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from calling this destroyed activity with later note
        // events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Hosts a ProjectFragment in the fragment container and has no other logic.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.os.Bundle;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.module.encyclopedia.fragment.ProjectFragment;

public class ProjectActivity extends StatusBarLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        // With saved state present the FragmentManager restores the earlier fragment, so adding a
        // new one here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ProjectFragment.newInstance()).commitAllowingStateLoss();
        }
    }
}

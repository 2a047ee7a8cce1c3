/*
 * Shows each project phase as a checkable row whose text and checked state come straight from the
 * phase item.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectPhase;

/**
 * desc:项目阶段adapter
 */

public class ProjectPhaseAdapter extends BaseQuickAdapter<ProjectPhase, BaseViewHolder> {
    public ProjectPhaseAdapter() {
        super(R.layout.item_major_select);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectPhase projectPhase) {
        bindPhase(baseViewHolder, projectPhase);
    }

    protected void bindPhase(BaseViewHolder holder, ProjectPhase item){
        CheckedTextView checkedTextView = holder.getView(R.id.major);
        // The item must be non-null, because it is used here without a check.
        checkedTextView.setText(item.getPhase());
        // The checked state is set on every bind, so a recycled row shows the current item's
        // state.
        checkedTextView.setChecked(item.isChecked());
    }
}

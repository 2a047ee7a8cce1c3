/*
 * Shows project search suggestions as rows holding each record's name, using the article
 * search-key row layout; convert hands off to bindKey.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectSearchList;

public class ProjectSearchListAdapter extends BaseQuickAdapter<ProjectSearchList.DataBean.RecordsBean, BaseViewHolder> {
    public ProjectSearchListAdapter() {
        super(R.layout.item_article_search_key);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectSearchList.DataBean.RecordsBean recordsBean) {
        bindKey(baseViewHolder, recordsBean);
    }

    protected void bindKey(BaseViewHolder holder, ProjectSearchList.DataBean.RecordsBean item) {
        // A null record leaves the recycled row's previous text in place.
        if (item != null) {
            holder.setText(R.id.key, item.getName());
        }
    }
}

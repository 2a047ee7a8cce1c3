/*
 * Shows data search suggestions: each non-null item's key goes into the shared search-key row, and
 * a null item leaves the recycled row unchanged.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DataSearch;

/**
 * 资料的搜索联想。
 */
public class DataSearchAdapter extends BaseQuickAdapter<DataSearch, BaseViewHolder> {

    public DataSearchAdapter() {
        super(R.layout.item_article_search_key);
    }

    /**
     * 绑定搜索关键字的显示
     */
    protected void bindSearch(BaseViewHolder helper, DataSearch item) {
        // With no item, the row keeps whatever key it showed before.
        if (item != null) {
            helper.setText(R.id.key, item.getKey());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DataSearch item) {
        bindSearch(helper, item);

    }

}

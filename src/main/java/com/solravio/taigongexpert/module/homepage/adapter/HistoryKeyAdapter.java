/*
 * Lists past search keys in the shared search-key row, binding only non-null items; a null item
 * leaves the row as it was.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ArticleKey;

/**
 * 历史搜索记录的Adapter。
 */
public class HistoryKeyAdapter extends BaseQuickAdapter<ArticleKey, BaseViewHolder> {

    public HistoryKeyAdapter() {
        super(R.layout.item_article_search_key);
    }

    /**
     * 绑定历史搜索记录的显示
     */
    protected void bindKey(BaseViewHolder helper, ArticleKey item) {
        // Skipping null items means the recycled row shows an old key.
        if (item != null) {
            helper.setText(R.id.key, item.getKey());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleKey item) {
        bindKey(helper, item);

    }

}

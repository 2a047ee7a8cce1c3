/*
 * Shows gold-coin question search suggestions using the same search-key row layout as the other
 * suggestion lists, binding each non-null item's key.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.GoldCoinQuestionSearch;

/**
 * 金币质疑的搜索联想。
 */
public class GoldCoinQuestionSearchAdapter extends BaseQuickAdapter<GoldCoinQuestionSearch, BaseViewHolder> {

    public GoldCoinQuestionSearchAdapter() {
        super(R.layout.item_article_search_key);
    }

    /**
     * 绑定搜索关键字的显示
     */
    protected void bindSearch(BaseViewHolder helper, GoldCoinQuestionSearch item) {
        // A null item is skipped, so a recycled row keeps its previous key text.
        if (item != null) {
            helper.setText(R.id.key, item.getKey());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldCoinQuestionSearch item) {
        bindSearch(helper, item);

    }

}

/*
 * Shows tender notice search keywords, one per row of the article search key layout, by writing
 * each item's key into its key view. A null item is skipped, leaving the recycled row as it was.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.TenderNoticeSearchKey;

public class TenderNoticeKeyAdapter extends BaseQuickAdapter<TenderNoticeSearchKey,
                                                                    BaseViewHolder> {
    public TenderNoticeKeyAdapter() {
        super(R.layout.item_article_search_key);
    }

    @Override
    protected void convert(BaseViewHolder helper, TenderNoticeSearchKey item) {
        bindItem(helper, item);
    }

    /**
     * Kept apart from convert so a subclass can replace the binding alone.
     */
    protected void bindItem(BaseViewHolder helper, TenderNoticeSearchKey item) {
        if (item != null) {
            helper.setText(R.id.key, item.getKey());
        }
    }
}

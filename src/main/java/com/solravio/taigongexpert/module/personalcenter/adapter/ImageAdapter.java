/*
 * Shows one image per string item: each item is a path that is appended to a fixed attachment base
 * address and loaded with place_pic as the placeholder.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ImageLoader2;

/**
 * 情报详情图片列表适配器
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_intelligence_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        // A null path makes no load call for that row.
        if (item != null) {
            ImageLoader2.loadImage(helper.itemView.getContext(), "http://attach.example/" + item,
                    R.mipmap.place_pic, helper.getView(R.id.img));
        }
    }
}

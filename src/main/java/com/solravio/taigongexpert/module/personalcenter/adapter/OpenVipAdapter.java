/*
 * Lists VIP duration plans. Each row shows the plan name, the current price, the struck-through
 * original price, the remark, a header icon cycled by position, and a selected or default marker
 * taken from the item's selected flag.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.VipListResponse;

/**
 * 开通会员的时长适配器
 */
public class OpenVipAdapter extends BaseQuickAdapter<VipListResponse.DataBean, BaseViewHolder> {

    /**
     * Icons are picked by adapter position. For example, position 2 gets header_3, and the four
     * icons repeat from position 4 on.
     */
    private int[] headerIcons;

    public OpenVipAdapter() {
        super(R.layout.item_open_vip_duration);
        headerIcons = new int[]{
                R.mipmap.header_1,
                R.mipmap.header_2,
                R.mipmap.header_3,
                R.mipmap.header_4
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, final VipListResponse.DataBean item) {
        bindVipDuration(helper, item);
    }

    protected void bindVipDuration(BaseViewHolder helper, VipListResponse.DataBean item) {
        // The current price uses realAmount and the original price uses expireAmount, each
        // formatted together with scope through a string resource.
        helper.setText(R.id.tv_time, item.getName())
                .setText(R.id.tv_current_price, mContext.getString(R.string.vip_current_price, item.getRealAmount(), item.getScope()))
                .setText(R.id.tv_original_price, mContext.getString(R.string.vip_original_price, item.getExpireAmount(), item.getScope()))
                .setText(R.id.tv_branches, item.getRemark())
                .setImageResource(R.id.iv_header, headerIcons[helper.getAdapterPosition() % headerIcons.length]);

        // The strike-through flag is applied on every bind because every row's original price is
        // shown crossed out.
        final TextView originalPriceView = helper.getView(R.id.tv_original_price);
        //设置原价的删除中线
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //判断是否被选中
        if (item.isSelected()) {
            // Both branches set iv_body, so a recycled row never keeps another item's marker.
            // Selection lives on the data item, so changing it means updating the items and
            // rebinding.
            helper.setImageResource(R.id.iv_body, R.mipmap.selected);
        } else {
            helper.setImageResource(R.id.iv_body, R.mipmap.default_a);
        }
    }
}

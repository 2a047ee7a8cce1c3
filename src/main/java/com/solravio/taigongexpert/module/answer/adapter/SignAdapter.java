/*
 * Renders each sign-in day cell with its day label and coin amount, choosing a gift or coin
 * background that is highlighted when the cell's position falls within signedDays.
 */
package com.solravio.taigongexpert.module.answer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.SignRecordResponse;

public class SignAdapter extends BaseQuickAdapter<SignRecordResponse.DataBean.GoldSignDTOListBean, BaseViewHolder> {

    /**
     * Number of days already signed; cells 1 through signedDays are drawn as selected.
     */
    private int signedDays;

    public SignAdapter() {
        super(R.layout.item_sign_layout);
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignRecordResponse.DataBean.GoldSignDTOListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SignRecordResponse.DataBean.GoldSignDTOListBean item) {
        helper.setText(R.id.sign_day, mContext.getString(R.string.sign_day, item.getDay()));
        boolean hasGift = item.isHasGift();
        // Header rows are subtracted so the first day cell is index 0; with signedDays 3, index 2
        // gives 3 ≤ 3 and is selected, while index 3 gives 4 > 3 and stays normal.
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (hasGift) {
            helper.setBackgroundRes(R.id.gold_coin, index + 1 <= signedDays ? R.mipmap.tf_icon_lb_selected : R.mipmap.sf_icon_qdlw_normal);
        } else {
            helper.setBackgroundRes(R.id.gold_coin, index + 1 <= signedDays ? R.mipmap.tf_icon_jb_selected : R.mipmap.sf_icon_qdjb_normal);
        }
        // Concatenating with "" passes text; an int alone would be taken as a string resource id.
        helper.setText(R.id.gold_coin, "" + item.getGoldNum());
    }
}

/*
 * Fills one row per bought VIP service with its name, validity range and remaining uses, each
 * built from a string resource with format arguments.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.BoughtVipListResponse;
import com.solravio.taigongexpert.utils.DateUtils;

/**
 * 已开通个人VIP服务列表适配器
 */
public class HaveOpenedVipAdapter extends BaseQuickAdapter<BoughtVipListResponse.DataBean.PageDataBean, BaseViewHolder> {
    public HaveOpenedVipAdapter() {
        super(R.layout.item_have_opened_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoughtVipListResponse.DataBean.PageDataBean item) {
        bindVip(helper, item);
    }

    protected void bindVip(BaseViewHolder helper, BoughtVipListResponse.DataBean.PageDataBean item) {
        // Unlimited services show "不限"; otherwise the count gets "次" appended, so a current count
        // of 5 becomes "5次".
        String vipRemainingNo = item.isUnLimited() ? "不限" : item.getCurrentNum() + "次";
        // The start date is formatted to the day only, while the end date keeps hours, minutes and
        // seconds, so the range ends at an exact moment.
        helper.setText(R.id.tv_vip_category, mContext.getString(R.string.vip_service_name, item.getName()))
                .setText(R.id.tv_vip_period_of_validity, mContext.getString(R.string.vip_service_period_of_validity,
                        DateUtils.formatDate(item.getStartDate(), "yyyy-MM-dd"),
                        DateUtils.formatDate(item.getEndDate(), "yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.tv_vip_remaining_number, mContext.getString(R.string.vip_service_remaining_number, vipRemainingNo));

    }
}

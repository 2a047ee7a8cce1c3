/*
 * Binds tender notice rows. convert delegates to bindItem, which shows the project name parsed as
 * HTML and the province and city joined by TextHelper.joinPair. It also shows the update time
 * formatted as year-month-day inside the update_time string resource. A null item leaves the
 * recycled row unchanged.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.TenderNoticeListResponse;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.TextHelper;

public class TenderNoticeAdapter
        extends BaseQuickAdapter<TenderNoticeListResponse.PageDataBean, BaseViewHolder> {
    public TenderNoticeAdapter() {
        super(R.layout.item_tender_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, TenderNoticeListResponse.PageDataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, TenderNoticeListResponse.PageDataBean item) {
        if (item != null) {
            // Unlike the share adapter's title, the project name goes to Html.fromHtml without an
            // emptiness check.
            helper.setText(R.id.title, Html.fromHtml(item.getProjectName()));
            helper.setText(R.id.address, TextHelper.joinPair(item.getProvince(), item.getCity()));
            helper.setText(R.id.update_time,
                    helper.itemView.getContext().getString(R.string.update_time,
                            DateUtils.formatDate(item.getUpdateTime(), "yyyy-MM-dd")));
        }
    }
}

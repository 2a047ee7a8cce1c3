/*
 * Binds project search records into the same row layout as the project list. It reformats the
 * update time, joins province and city, and falls back to "--" for material. The note count view
 * is always hidden here.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectSearchResponse;
import com.solravio.taigongexpert.utils.DateUtils;

/**
 * desc:项目搜索列表adapter
 */

public class ProjectSearchAdapter extends BaseQuickAdapter<ProjectSearchResponse.DataBean.RecordsBean, BaseViewHolder> {
    public ProjectSearchAdapter() {
        super(R.layout.item_project_sort_by_name);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectSearchResponse.DataBean.RecordsBean recordsBean) {
        bindRecord(baseViewHolder, recordsBean);
    }

    protected void bindRecord(BaseViewHolder holder, ProjectSearchResponse.DataBean.RecordsBean item) {
        if (item == null){
            return;
        }

        Context context = holder.itemView.getContext();
        // Each chained setter returns the holder, so all of these calls act on the same row.
        holder
                .setText(R.id.tv_project_name, Html.fromHtml(item.getName()))
                .setText(R.id.tv_project_phase, item.getPhaseValueData())
                .setText(R.id.tv_update_time, context.getString(R.string.update_time, DateUtils.formatDate(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")))
                .setGone(R.id.note_num, false);

        String material = item.getProjectMaterial();
        String materialParsed = TextUtils.isEmpty(material) ? context.getString(R.string.material, "--") : context.getString(R.string.material, material);
        holder.setText(R.id.material, Html.fromHtml(materialParsed));

        // Example: province "X" with city "Y" gives "X-Y"; with a null or empty city, only "X" is
        // shown.
        if (item.getCityValue() != null && !item.getCityValue().isEmpty()){
            holder.setText(R.id.tv_project_address, item.getProvinceValue() + "-" + item.getCityValue());
        }else{
            holder.setText(R.id.tv_project_address, item.getProvinceValue());
        }

        // Visibility depends only on null. An empty string still shows, with the template filled
        // by an empty value.
        holder.setGone(R.id.tv_total_investment, item.getTotalInvestment() != null);
        holder.setText(R.id.tv_total_investment, context.getString(R.string.unit_of_ten_thousand, item.getTotalInvestment()));
    }
}

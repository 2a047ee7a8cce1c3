/*
 * Shows provinces as rows. The background and indicator follow the province's checked flag, while
 * the text color follows a separate selected flag.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.Region;

public class ProvinceAdapter extends BaseQuickAdapter<Region.Province, BaseViewHolder> {
    public ProvinceAdapter() {
        super(R.layout.item_province_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Region.Province province) {
        bindProvince(baseViewHolder, province);
    }

    protected void bindProvince(BaseViewHolder holder, Region.Province item){
        if (item == null){
            return;
        }

        holder.setText(R.id.province, item.getPname());
        View indicatorView = holder.getView(R.id.indicator);
        int provinceBgColor, textColor;
        if (item.isChecked()){
            provinceBgColor = R.color.white;
            indicatorView.setVisibility(View.VISIBLE);
        }else{
            provinceBgColor = R.color.FFF3F3;
            // INVISIBLE rather than GONE keeps the indicator's space, so the label does not shift
            // when the checked state changes.
            indicatorView.setVisibility(View.INVISIBLE);
        }

        // isSelected is read apart from isChecked. A province can be checked without being
        // selected, which gives a white background with the unselected text color.
        textColor = item.isSelected() ? R.color.FFF05E : R.color.FF6666;
        holder.setBackgroundRes(R.id.province_container, provinceBgColor);
        holder.setTextColor(R.id.province, ContextCompat.getColor(holder.itemView.getContext(), textColor));
    }
}

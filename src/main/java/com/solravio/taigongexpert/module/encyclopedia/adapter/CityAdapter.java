/*
 * Shows each city of a region as a checkable row; its check state and text color both come from
 * the city's own checked flag on every bind.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.Region;

public class CityAdapter extends BaseQuickAdapter<Region.City, BaseViewHolder> {
    public CityAdapter() {
        super(R.layout.item_region_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Region.City city) {
        bindCity(baseViewHolder, city);
    }

    protected void bindCity(BaseViewHolder holder, Region.City city) {
        // A null city leaves the recycled row as it was last bound rather than blanking it.
        if (city == null) {
            return;
        }


        CheckedTextView cityView = holder.getView(R.id.city);
        cityView.setText(city.getCname());
        // Both branches set a color, so a recycled row never keeps the previous city's color.
        int cityTextColor = city.isChecked() ? R.color.FFF05E : R.color.FF6666;
        cityView.setChecked(city.isChecked());
        cityView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), cityTextColor));
    }
}

/*
 * Binds data-category labels as selectable tabs. The highlight comes from each item's isSelected
 * flag, so a caller moves the highlight by changing the flags and refreshing the list. A selected
 * label gets larger bold text, a visible indicator and stronger colors. Taps on ll_label are
 * reported as child clicks.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DataLabelListResponse;

/**
 * 资料的分类标签。
 */
public class DataCategoryAdapter extends BaseQuickAdapter<DataLabelListResponse.DataBean, BaseViewHolder> {

    public DataCategoryAdapter() {
        super(R.layout.item_data_category);
    }

    /**
     * 绑定分类标签的显示
     */
    protected void bindCategory(BaseViewHolder helper, DataLabelListResponse.DataBean category) {
        TextView tvCategory = (TextView) helper.getView(R.id.tv_category);

        helper.setText(R.id.tv_category, category.getLabelName());

        TextView tvIndicator = (TextView) helper.getView(R.id.tv_indicator);
        tvIndicator.setVisibility(View.VISIBLE);

        int textColor;
        int indicatorColor;
        if (category.isSelected()) {
            tvIndicator.setVisibility(View.VISIBLE);
            // setTextSize with a bare number uses sp, so selected labels are 12sp and unselected
            // ones 10sp.
            tvCategory.setTextSize(12);
            tvCategory.getPaint().setFakeBoldText(true);
            // Both colors are set in each branch so a recycled row never keeps the other state's
            // look.
            textColor = R.color.white;
            indicatorColor = R.color.FF3333;
        } else {
            tvIndicator.setVisibility(View.GONE);
            tvCategory.setTextSize(10);
            tvCategory.getPaint().setFakeBoldText(false);
            textColor = R.color.FFF8F8;
            indicatorColor = R.color.FF9696;
        }

        // The ll_label background takes the color resource picked above: white when selected,
        // FFF8F8 otherwise.
        helper.setBackgroundRes(R.id.ll_label, textColor);
        // ContextCompat turns the color resource id into a color value before it is applied.
        helper.setTextColor(R.id.tv_indicator, ContextCompat.getColor(mContext, indicatorColor));
        helper.addOnClickListener(R.id.ll_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataLabelListResponse.DataBean item) {
        bindCategory(helper, item);
    }

}

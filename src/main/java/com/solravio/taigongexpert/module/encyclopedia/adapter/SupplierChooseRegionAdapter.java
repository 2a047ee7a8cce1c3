/*
 * Shows each region string in the R.id.major text view and registers that view for child clicks,
 * so taps reach the adapter's item-child click listener rather than the item click listener; every
 * bind also logs the region at debug level.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;

import java.util.List;

public class SupplierChooseRegionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SupplierChooseRegionAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindRegion(helper, item);
    }
    protected void bindRegion(BaseViewHolder helper, String item) {

        helper.setText(R.id.major, item);
        helper.addOnClickListener(R.id.major);
        Log.d("beijing",item);
    }
}

/*
 * Binds each bought-data page item into a row showing its title, a try-play marker and a cover
 * image. convert hands off to bindData, so a subclass can override the binding alone.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.utils.ImageLoader2;

public class BoughtDataAdapter extends BaseQuickAdapter<HomePageDataListResponse.DataBean.PageDataBean, BaseViewHolder> {

    public BoughtDataAdapter() {
        super(R.layout.item_bought_data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomePageDataListResponse.DataBean.PageDataBean pageDataBean) {
        bindData(baseViewHolder, pageDataBean);
    }

    protected void bindData(BaseViewHolder holder, HomePageDataListResponse.DataBean.PageDataBean item){
        TextView tvDataContent = holder.getView(R.id.tv_data_content);
        // A minimum of three lines keeps rows the same height whether a title is short or long.
        tvDataContent.setMinLines(3);
        holder.setText(R.id.tv_data_content, item.getTitle());
        // With this library's setGone, try_play is visible only when the data type is 1 and gone
        // otherwise.
        holder.setGone(R.id.try_play, item.getDataType()==1);
        ImageLoader2.loadDtpImage(mContext, item.getCoverImgUrl(), (ImageView) holder.getView(R.id.iv_data_image));
    }
}

/*
 * Binds downloadable data items, each either a document or a video, in a list whose look depends
 * on a display mode fixed at construction. bindData first adjusts the intro text and card layout
 * for that mode. It then sets the type badge, the price or bought label, the title and the
 * download count, and finally loads the cover image.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.utils.ImageLoader2;

/**
 * 资料列表数据的Adapter。
 */
public class DataListAdapter extends BaseQuickAdapter<DataListResponse.DataBean, BaseViewHolder> {

    /**
     * Mode 0 gives 15sp intro text of at least three lines; mode 1 makes the card wrap its content
     * with margins and uses 13sp text; any other value leaves the layout as inflated.
     */
    private int displayMode;            //显示模式

    public DataListAdapter(int displayMode) {
        super(R.layout.item_data_list_vertical);
        this.displayMode = displayMode;
    }

    /**
     * 绑定数据的显示。
     */
    protected void bindData(BaseViewHolder helper, DataListResponse.DataBean item) {
        TextView introTv = helper.getView(R.id.tv_data_introduction);
        if (displayMode == 0) {
            introTv.setTextSize(15);
            introTv.setMinLines(3);
        } else if (displayMode == 1) {
            // Copies the card's current params into FrameLayout params before changing them.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(helper.getView(R.id.cv_single_data).getLayoutParams());
            fl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            fl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // setMargins takes raw pixels, not dp.
            fl.setMargins(0, 10, 16, 10);
            helper.getView(R.id.cv_single_data).setLayoutParams(fl);
            introTv.setTextSize(13);
        }

        if (item != null) {
            String text;
            int color;
            int bgRes;
            boolean vis;
            // A dataType of 0 means a document; every other value is shown as a video, with the
            // try-play view visible.
            if (item.getDataType() == 0) {//电子文档
                text = mContext.getString(R.string.document);
                color = R.color.FF1E74;
                bgRes = R.drawable.blue_bg_with_small_corner_n;
                vis = false;
            } else {//视频
                text = mContext.getString(R.string.video);
                color = R.color.FF00C8;
                bgRes = R.drawable.green_bg_with_small_corner_n;
                vis = true;
            }
            helper.setVisible(R.id.try_play, vis);
            helper.setText(R.id.file_type, text);
            helper.setBackgroundRes(R.id.file_type, bgRes);
            helper.setTextColor(R.id.file_type, ContextCompat.getColor(mContext, color));


            int scolor;
            String note;
            int boughtTextSize;
            // Bought items show a muted "bought" note at 16sp; unbought ones show a 20sp price.
            if (item.isHasBuy()) {
                scolor = R.color.FFCCCC;
                note = mContext.getString(R.string.have_bought);
                boughtTextSize = 16;
            } else {
                scolor = R.color.FFFF3B;

                // Example: 25000 is divided by 10000d to give 2.5, which goes into data_price_10k;
                // exactly 10000 still uses the plain data_price format.
                if (item.getExpireAmount() > 10000) {
                    note = mContext.getString(R.string.data_price_10k, item.getExpireAmount() / 10000d);
                } else {
                    note = mContext.getString(R.string.data_price, item.getExpireAmount());
                }
                boughtTextSize = 20;
            }

            helper.setText(R.id.bought_state, note)
                    .setText(R.id.tv_data_introduction, item.getTitle());
            helper.setTextColor(R.id.bought_state, ContextCompat.getColor(mContext, scolor));
            ((TextView) helper.getView(R.id.bought_state)).setTextSize(boughtTextSize);
            helper.setText(R.id.bought_times, mContext.getString(R.string.data_bought_times, item.getDownloadTimes()));
        }

        // Taps on the whole item layout are reported as child clicks.
        helper.addOnClickListener(R.id.ll_single_data);
        //资料封面
        ImageLoader2.loadDtpImage(mContext,
                item.getCoverImgUrl(),
                (ImageView) helper.getView(R.id.iv_data_img));
    }

    @Override
    protected void convert(BaseViewHolder helper, DataListResponse.DataBean item) {
        bindData(helper, item);

    }
}

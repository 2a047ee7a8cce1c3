/*
 * Binds profession entries to cells that show an icon and the profession name, choosing the icon
 * from the entry's image path.
 */
package com.solravio.taigongexpert.module.dv.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.utils.ImageLoader2;

public class ProfessionAdapter extends BaseQuickAdapter<ProfessionResponse.DataBean, BaseViewHolder> {
    public ProfessionAdapter() {
        super(R.layout.item_major);
    }

    protected void bindProfession(BaseViewHolder helper, ProfessionResponse.DataBean item) {
        String imgPath = item.getImgPath();
        ImageView imgView = helper.getView(R.id.imgView);
        // Three cases: an empty path shows the small placeholder, the literal path "more" shows a
        // fixed tile instead of being loaded, and any other path is loaded through the image
        // helper with the adapter's context.
        if (TextUtils.isEmpty(imgPath)) {
            imgView.setImageResource(R.mipmap.little_pic_place);
        } else if ("more".equals(imgPath)) {
            imgView.setImageResource(R.mipmap.dv_list_gd_default);
        } else {
            ImageLoader2.loadSmallImage(mContext, imgPath, imgView);
        }
        helper.setText(R.id.professional, item.getValue());
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionResponse.DataBean item) {
        bindProfession(helper, item);
    }
}

/*
 * Shows recommended expert cards with avatar, nickname and job level. bindDv loads the avatar from
 * a fixed upload base address when a path is present and otherwise sets the default head image.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.utils.ImageLoader2;

/**
 * 推荐的达人的Adapter。
 */
public class RecommendDvAdapter extends BaseQuickAdapter<DVBean, BaseViewHolder> {

    public RecommendDvAdapter() {
        super(R.layout.item_recommend_dv_layout);
    }

    /**
     * 绑定达人信息
     */
    protected void bindDv(BaseViewHolder helper, DVBean dvBean) {
        if (dvBean != null) {
            // The stored value is a relative file path; the base address is added before loading.
            String orgHeadIconPath = dvBean.getHeadImgPath();

            if (!TextUtils.isEmpty(orgHeadIconPath)) {
                ImageLoader2.loadImage(helper.itemView.getContext(),
                        "http://auth.example:8022/upload/images/" + orgHeadIconPath,
                        R.mipmap.head_default,
                        (ImageView) helper.getView(R.id.head_icon));
            } else {
                // Set explicitly so a recycled row does not keep the previous expert's avatar.
                helper.setImageResource(R.id.head_icon, R.mipmap.head_default);
            }

            //昵称
            helper.setText(R.id.nick_name, dvBean.getNickName());

            //职称
            helper.setText(R.id.professional, dvBean.getJobLevelValue());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DVBean item) {
        bindDv(helper, item);

    }

}

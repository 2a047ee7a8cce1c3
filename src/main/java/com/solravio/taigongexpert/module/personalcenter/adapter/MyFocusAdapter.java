/*
 * Binds one followed-person row: the name, certificate and brief, an avatar with a tag badge, and
 * a follow button whose text, icon, color and background come from the item's follow flags. The
 * button is hidden on the row whose id matches the account id stored in preferences. Its clicks
 * reach the adapter's child-click listener.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.AttentionResponse;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;

public class MyFocusAdapter extends BaseQuickAdapter<AttentionResponse.DataBean.PageDataBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it refers to the button of the row bound most recently.
     */
    private TextView tvStar;

    public MyFocusAdapter() {
        super(R.layout.item_personal_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionResponse.DataBean.PageDataBean item) {
        bindFocus(helper, item);
    }

    protected void bindFocus(BaseViewHolder helper, AttentionResponse.DataBean.PageDataBean item) {
        helper.setText(R.id.tv_name, item.getNickName()) //专家名
                .setText(R.id.tv_certificate, item.getCertificateValue())
                .setText(R.id.tv_introduction, item.getBrief())
                .addOnClickListener(R.id.tv_star); //关注按钮

        CircleImageWithDvIcon headIcon = ((CircleImageWithDvIcon) helper.getView(R.id.head_icon));
        headIcon.setCircleImage(item.getHeadPicture());
        headIcon.setDvTagVisible(item.isSavant());

        //判断这个专家是否已经关注
        String tvStarTxt;
        Drawable drawable;
        int drawableResId;
        int tvTxtColorResId;
        tvStar = (TextView) helper.getView(R.id.tv_star);
        // Mutual follow is tested before plain follow, so an item with both flags shows the mutual
        // label. The mutual and not-yet-followed styles share the orange text and bordered
        // background and differ only in label and icon; the followed style is gray with no icon.
        if (item.isBothFocus()) {
            tvStarTxt = mContext.getString(R.string.focus_each);
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.focus_each);
            tvTxtColorResId = R.color.FFF56A;
            drawableResId = R.drawable.white_bg_and_orange_border_with_corner3;
        } else if (item.isFocus()) {
            tvStarTxt = mContext.getString(R.string.focused);
            drawable = null;
            tvTxtColorResId = R.color.FFCCCC;
            drawableResId = R.drawable.gray_stroke_with_corner3;
        } else {
            tvStarTxt = mContext.getString(R.string.attention);
            drawable = ContextCompat.getDrawable(mContext, R.mipmap.attention);
            tvTxtColorResId = R.color.FFF56A;
            drawableResId = R.drawable.white_bg_and_orange_border_with_corner3;
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height. Passing a null drawable clears any icon that a recycled view kept from
        // another row.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvStar.setCompoundDrawables(drawable, null, null, null);
        tvStar.setText(tvStarTxt);
        tvStar.setTextColor(ContextCompat.getColor(mContext, tvTxtColorResId));
        tvStar.setBackgroundResource(drawableResId);

        // The stored id defaults to an empty string, and only the item id is lowercased before the
        // comparison. The button is therefore hidden only when the stored id is already lowercase
        // and equal to it.
        String id = (String) SpUtils.getPreference(mContext, "Account_Id", "");
        helper.setVisible(R.id.tv_star, !id.equals(item.getId().toLowerCase()));
    }

}

/*
 * Binds article entities to list rows: title, a set of thumbnails or a text preview, creation
 * time, read, comment and praise counters, and a praise icon. convert hands each row to
 * bindArticle, which also registers the comment and praise containers as child-click targets so
 * the host screen handles those taps.
 */
package com.solravio.taigongexpert.module.dv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ArticleBean;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TextHelper;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_article_layout);
    }

    /**
     * A null item leaves the recycled row showing whatever it last held. Image mode and text mode
     * exclude each other: with no images the preview text is shown, otherwise the image container
     * replaces it.
     */
    protected void bindArticle(BaseViewHolder helper, ArticleBean item) {
        if (item != null) {
            Context context = helper.itemView.getContext();

            helper.setText(R.id.title, item.getTitle());

            List<ArticleBean.ImgListBean> imgList = item.getImgList();
            RelativeLayout imgContainer = helper.getView(R.id.imgView_container);
            View content = helper.getView(R.id.content);
            if (imgList == null || imgList.isEmpty()) {
                imgContainer.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
            } else {
                imgContainer.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                // Every slot is hidden first because a recycled row may still show slots from an
                // item with more images; the next loop then reveals one slot per image. With two
                // images in a three-slot container, slots 0 and 1 end visible and slot 2 stays
                // hidden.
                for (int i = 0; i< imgContainer.getChildCount(); i++) {
                    ((ImageView) imgContainer.getChildAt(i)).setVisibility(View.GONE);
                }
                for (int i = 0; i< imgList.size(); i++) {
                    ImageView imageView = (ImageView) imgContainer.getChildAt(i);
                    imageView.setVisibility(View.VISIBLE);
                    String imgPath = imgList.get(i).getImgPath();
                    // An empty path keeps the slot visible and shows the placeholder in it.
                    if (!TextUtils.isEmpty(imgPath)) {
                        ImageLoader2.loadImage(context, "http://attach.files.example/" + imgPath, R.mipmap.app_logo, imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.app_logo);
                    }
                }
            }

            // The preview text is set in both modes, even when its view is hidden.
            helper.setText(R.id.content, item.getPureText());
            helper.setText(R.id.subscribe_time, DateUtils.formatTime(item.getCreateTime()));
            // The second argument picks the counter kind, passed here as 0 for reads, 1 for
            // comments and 2 for praises.
            helper.setText(R.id.browse_num, TextHelper.getCountLabel(context, 0, item.getReadTimes()));
            helper.setText(R.id.comment_num, TextHelper.getCountLabel(context, 1, item.getCommentTimes()));
            helper.setText(R.id.praise_num, TextHelper.getCountLabel(context, 2, item.getPraiseTimes()));

            helper.setImageResource(R.id.praise_pic, item.isPraised() ?
                    R.mipmap.icon_dz_selected : R.mipmap.icon_dz_default);

            helper.addOnClickListener(R.id.comment_container);
            helper.addOnClickListener(R.id.praise_container);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        bindArticle(helper, item);
    }
}

/*
 * Binds expert profile entities to list rows: avatar, nickname parsed as HTML, a focus button,
 * share, like and fan counters, profession, certification and job-rank labels, and a brief that
 * shows one line or up to five. convert delegates to bindDv, which registers the brief container,
 * quiz and star views as child-click targets. The expand arrow is decided only after layout, since
 * the brief's rendered width is unknown while binding.
 */
package com.solravio.taigongexpert.module.dv.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.DVBean;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TextHelper;

public class DVAdapter extends BaseQuickAdapter<DVBean, BaseViewHolder> {

    public DVAdapter() {
        super(R.layout.item_dv_list_layout);
    }

    /**
     * A null item leaves the row untouched. A missing avatar path falls back to the default head
     * image, and a missing nickname becomes an empty string instead of being parsed.
     */
    protected void bindDv(BaseViewHolder helper, DVBean item) {
        if (item != null) {
            Context context = helper.itemView.getContext();

            String headIconUrl = item.getHeadImgPath();
            if (!TextUtils.isEmpty(headIconUrl)) {
                ImageLoader2.loadImage(context, "http://auth.images.example:8022/upload/images/" + headIconUrl, R.mipmap.head_default,
                        helper.getView(R.id.head_icon));
            } else {
                helper.setImageResource(R.id.head_icon, R.mipmap.head_default);
            }

            String nickName = item.getNickName();
            helper.setText(R.id.nick_name,
                    TextUtils.isEmpty(nickName) ? "" : Html.fromHtml(nickName));

            // The three star settings must agree: when focused, the focused label,
            // gray_stroke_with_corner background and FF3333 text color; otherwise the focus label,
            // red_bg_with_corner background and white text.
            helper.setText(R.id.star, context.getString(item.isFocus() ? R.string.focused : R.string.focus));
            helper.setBackgroundRes(R.id.star, item.isFocus() ? R.drawable.gray_stroke_with_corner : R.drawable.red_bg_with_corner);
            helper.setTextColor(R.id.star, ContextCompat.getColor(helper.itemView.getContext(), item.isFocus() ? R.color.FF3333 : R.color.white));

            String shareTitle = context.getString(R.string.share_title_s,  "" + item.getShareTimes());
            String like = context.getString(R.string.like_s,  "" + item.getPraiseTimes());
            String fans = context.getString(R.string.fan_s,  "" + item.getFansNumber());

            // The split position given to the highlight helper is the index of the first slash in
            // the formatted string, or -1 when there is none.
            TextHelper.setTextWithHighlight(helper.getView(R.id.share_num), shareTitle, shareTitle.indexOf("/"));
            TextHelper.setTextWithHighlight(helper.getView(R.id.like_num), like, like.indexOf("/"));
            TextHelper.setTextWithHighlight(helper.getView(R.id.fans_num), fans, fans.indexOf("/"));

            // setGone shows the view when its flag is true and hides it otherwise, so the counter
            // row appears only for a non-zero share count; the three calls below show the message
            // block, image and quiz button only for savant entries.
            helper.setGone(R.id.num_container, item.getShareTimes() != 0);

            helper.setText(R.id.major,
                    context.getString(R.string.major, TextHelper.emptyIfNull(item.getProfessional())));


            helper.setText(R.id.certification,
                    context.getString(R.string.certification, TextHelper.emptyIfNull(item.getCertificateValue())));

            helper.setText(R.id.job_rank,
                    context.getString(R.string.job_rank, TextHelper.emptyIfNull(item.getJobLevelValue())));

            helper.setGone(R.id.dv_message_container, item.isSavant());
            helper.setGone(R.id.dv_img, item.isSavant());
            helper.setGone(R.id.quiz, item.isSavant());

            TextView textView = helper.getView(R.id.brief_content);
            textView.setText(item.getBrief());
            View arrowDown = helper.getView(R.id.arrow_down);
            // Show the expand arrow only when the brief does not fit on one line.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d(TAG, "onGlobalLayout() called");
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    TextPaint paint = textView.getPaint();
                    paint.setTextSize(textView.getTextSize());
                    int textWidth = (int) paint.measureText(textView.getText().toString());
                    int containerWidth = textView.getWidth();
                    arrowDown.setVisibility(textWidth > containerWidth ? View.VISIBLE : View.GONE);
                }
            });

            // Max lines are reset on every bind because rows are recycled; the end ellipsis marks
            // cut text in either state.
            if (item.isBriefExpand()) {
                textView.setMaxLines(5);
            } else {
                textView.setMaxLines(1);
            }
            textView.setEllipsize(TextUtils.TruncateAt.END);

            helper.addOnClickListener(R.id.brief_container);
            helper.addOnClickListener(R.id.quiz);
            helper.addOnClickListener(R.id.star);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DVBean item) {
        bindDv(helper, item);
    }
}

/*
 * Binds share-list rows for two kinds of item: a shareType of 0 is treated as bidding and any
 * other value as reward. bindItem uses that split to choose which formatted strings go into the
 * shared price, count and highest-price views. Free-look and follow flags decide the button texts
 * and background. At the end of binding, child click ids are registered so the delete, forward,
 * follow and view buttons reach whoever listens on the adapter, such as the home recommend list
 * fragment.
 */
package com.solravio.taigongexpert.module.homepage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.TextHelper;

public class ShareAdapter extends BaseQuickAdapter<ShareListResponse.DataBean.PageDataBean,
        BaseViewHolder> {

    private Context context;
    /**
     * The star bitmap is decoded once in the constructor and only its pixel height is kept.
     */
    private int starHeight;

    public ShareAdapter(Context context) {
        super(R.layout.item_finished_project);
        this.context = context;
        starHeight = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xing).getHeight();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListResponse.DataBean.PageDataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ShareListResponse.DataBean.PageDataBean item) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (item != null) {
            // 标题
            helper.setText(R.id.question_title, TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
            // 所在地
            helper.setText(R.id.address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue()));

            // 开始金额
            String startPrice = context.getString(R.string.start_price, item.getBiddingStartAmount());
            // Both strings are built up front and one is chosen. Reward items (shareType not 0)
            // show the creation date as year-month-day, and bidding items show the starting
            // amount.
            String data = context.getString(R.string.subscribe_date,
                    DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd"));
            helper.setText(R.id.start_price,  item.getShareType() != 0 ? data : startPrice);

            // 总竞价/打赏次数
            String totalBiding = context.getString(R.string.biding_num, item.getBiddingBidTimes());
            String totalPlayTour = context.getString(R.string.play_tour_num, item.getRewardTotalRewardTimes());
            // Shows the bid count for shareType 0 and the total reward count for any other type.
            helper.setText(R.id.biding_or_playing_tour_num, item.getShareType() == 0 ? totalBiding : totalPlayTour);

            // 截止日期
            helper.setGone(R.id.biding_time, item.getShareType() == 0);
            // 最高报价/需支付金额
            String bidingCurrentAmount = context.getString(R.string.highest_price, item.getBiddingCurrentAmount());
            String rewardStartAmount = context.getString(R.string.need_pay_money, item.getRewardStartAmount());
            // Both branches pass the full-width colon as the split marker to setTextHighlightWarm;
            // only the amount string differs between bidding and reward.
            if (item.getShareType() == 0) {
                TextHelper.setTextHighlightWarm(helper.getView(R.id.highest_price), bidingCurrentAmount, "：");
            } else {
                TextHelper.setTextHighlightWarm(helper.getView(R.id.highest_price), rewardStartAmount, "：");
            }

            // The remaining time is written even when the view is hidden, so a recycled row never
            // keeps text from its previous item.
            helper.setText(R.id.biding_time, "截止时间：" + TextHelper.formatRemainingTime(item.getBiddingCloseRemainTimeMillis()));

            // 累计已打赏的金额
            helper.setGone(R.id.total_play_tour, item.getShareType() == 1);
            // The reward total arrives as a string and defaults to 0. For example, "12.5" parses
            // to 12.5, while an empty value or "abc" leaves 0; "abc" also prints a stack trace.
            String totalBidingMoneyStr = item.getRewardTotalRewardAmount();
            double totalBidingMoney = 0;
            if (!TextUtils.isEmpty(totalBidingMoneyStr)) {
                try {
                    totalBidingMoney = Double.parseDouble(totalBidingMoneyStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String totalBidingMoneyText = context.getString(R.string.total_biding_money, totalBidingMoney);
            TextHelper.setTextHighlightWarm(helper.getView(R.id.total_play_tour), totalBidingMoneyText, "：");

            // 竞价/打赏查看
            helper.setText(R.id.biding_or_playing_tour,
                    item.isFreeLook() ? "免费查看" :
                            item.getShareType() == 0 ? context.getString(R.string.biding_view) : context.getString(R.string.reward_view));
            // Free-look items get a different background selector as well as the free-look label.
            helper.setBackgroundRes(R.id.biding_or_playing_tour,
                    item.isFreeLook() ? R.drawable.yellow_bg_with_corner_selector4 : R.drawable.yellow_bg_with_corner_selector2);

            // 关注
            helper.setText(R.id.star, item.isFocus() ? "取消关注" : "+ 关注");
            // Registering these four ids sends taps to the adapter's OnItemChildClickListener
            // rather than the row click; the fragment switches on the same ids.
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.transpond);
            helper.addOnClickListener(R.id.star);
            helper.addOnClickListener(R.id.biding_or_playing_tour);
        }
    }
}

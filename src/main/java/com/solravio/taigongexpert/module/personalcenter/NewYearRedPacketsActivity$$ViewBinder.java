/*
 * Wires the red-packet activity's layout views into its fields and routes taps on four of them to
 * a single click handler. bind looks up each required view by id in the source, casts it to the
 * field's type and assigns it. For the back button, the consult link, the prize-detail link and
 * the open button, it also installs a debounced listener that calls onViewClicked with the tapped
 * view. unbind clears the same thirteen fields so the activity no longer holds its views. bind
 * must run after the layout is in place, since every lookup is required.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;

public class NewYearRedPacketsActivity$$ViewBinder<T extends NewYearRedPacketsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds the found view whenever it needs both a field assignment and a click
        // listener, so the listener goes on exactly the view that was cast.
        View view;
        // findRequiredView throws an exception naming this description when the id is not in the
        // source, rather than returning null.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener drops a tap that arrives while an earlier debounced tap is still
        // pending, so a quick double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one expression because no listener is attached
        // to them.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.consult_us, "field 'mConsultUs' and method 'onViewClicked'");
        target.mConsultUs = finder.castView(view, R.id.consult_us, "field 'mConsultUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTotalScore = finder.castView(finder.findRequiredView(source, R.id.total_score, "field 'mTotalScore'"), R.id.total_score, "field 'mTotalScore'");
        target.mTaskScore = finder.castView(finder.findRequiredView(source, R.id.task_score, "field 'mTaskScore'"), R.id.task_score, "field 'mTaskScore'");
        target.mInvitationScore = finder.castView(finder.findRequiredView(source, R.id.invitation_score, "field 'mInvitationScore'"), R.id.invitation_score, "field 'mInvitationScore'");
        view = finder.findRequiredView(source, R.id.prize_detail, "field 'mPrizeDetail' and method 'onViewClicked'");
        target.mPrizeDetail = finder.castView(view, R.id.prize_detail, "field 'mPrizeDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNoneRedPacket = finder.castView(finder.findRequiredView(source, R.id.none_red_packet, "field 'mNoneRedPacket'"), R.id.none_red_packet, "field 'mNoneRedPacket'");
        target.mRedBagNum = finder.castView(finder.findRequiredView(source, R.id.red_bag_num, "field 'mRedBagNum'"), R.id.red_bag_num, "field 'mRedBagNum'");
        target.mRemainRedBagNum = finder.castView(finder.findRequiredView(source, R.id.remain_red_bag_num, "field 'mRemainRedBagNum'"), R.id.remain_red_bag_num, "field 'mRemainRedBagNum'");
        target.mOpenRedPacket = finder.castView(finder.findRequiredView(source, R.id.open_red_packet, "field 'mOpenRedPacket'"), R.id.open_red_packet, "field 'mOpenRedPacket'");
        view = finder.findRequiredView(source, R.id.open, "field 'mOpen' and method 'onViewClicked'");
        target.mOpen = finder.castView(view, R.id.open, "field 'mOpen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRole = finder.castView(finder.findRequiredView(source, R.id.role, "field 'mRole'"), R.id.role, "field 'mRole'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mConsultUs = null;
        target.mTotalScore = null;
        target.mTaskScore = null;
        target.mInvitationScore = null;
        target.mPrizeDetail = null;
        target.mNoneRedPacket = null;
        target.mRedBagNum = null;
        target.mRemainRedBagNum = null;
        target.mOpenRedPacket = null;
        target.mOpen = null;
        target.mRole = null;
    }
}

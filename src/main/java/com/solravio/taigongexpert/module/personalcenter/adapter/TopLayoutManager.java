/*
 * A LinearLayoutManager whose smooth scroll brings the target item to the list's leading edge,
 * rather than the nearest edge that makes it visible.
 */
package com.solravio.taigongexpert.module.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 使列表项命中目标元素滚动到列表的头部
 */
public class TopLayoutManager extends LinearLayoutManager {
    public TopLayoutManager(Context context) {
        super(context);
    }

    /**
     * RecyclerView uses this four-argument constructor when the manager is named in an XML layout.
     */
    public TopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built for each call and given the requested position before being
        // started.
        RecyclerView.SmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
        topSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSmoothScroller);
    }

    /**
     * 将目标项滚动到顶部
     */
    private static class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Ignores snapPreference and returns the gap between the box start and the view start.
            // For example, a view starting at 300 in a box starting at 0 gives -300, which moves
            // the view up to the top.
            return boxStart - viewStart;
        }
    }

}

/*
 * Draws a solid horizontal divider under RecyclerView rows. getItemOffsets reserves dividerHeight
 * pixels below every item. onDraw paints a rectangle of that height into the gap under each
 * attached child except the last, spanning the list's width inside its left and right padding. The
 * height and colour are resolved from resources once, in the constructor.
 */
package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solravio.taigongexpert.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight; // 分割线高度
    private int dividerColor;
    private Paint dividerPaint;

    /**
     * Uses the item_divider dimension as the height and the line_bg colour.
     */
    public ListDividerDecoration( Context context) {
        this(context, R.dimen.item_divider, R.color.line_bg);
    }

    public ListDividerDecoration( Context context, int heightRes, int colorRes) {
        dividerHeight = context.getResources().getDimensionPixelSize(heightRes);
        dividerColor = ContextCompat.getColor(context, colorRes);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    @Override
    public void onDraw( Canvas c,  RecyclerView parent,  RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // 除去最后一个ItemView
        int childCount = parent.getChildCount();
        // Stops one child short, so the space still reserved under the last attached child stays
        // unpainted. With zero or one child, nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets( Rect outRect,  View view,
                                               RecyclerView parent,
                                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applied to every item, including the last, so the list always ends with an empty gap of
        // dividerHeight.
        outRect.bottom = dividerHeight;
    }
}

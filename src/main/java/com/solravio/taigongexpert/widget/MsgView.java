/*
 * Draws a count badge whose rounded shape follows its measured height.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Unread-count badge: white text centred on a red pill whose ends are half the view's height.
 */
public class MsgView extends AppCompatTextView {
    /**
     * This is one drawable per view; it is set as the background once, and onSizeChanged then
     * adjusts its radius.
     */
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background.setColor(Color.parseColor("#FF3333"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height of 40 px gives a radius of 20, so the ends are full semicircles. If the width
        // is no larger than the height, the badge looks like a circle.
        background.setCornerRadius(h / 2f);
    }
}

/*
 * Shows one of two drawables for the followed state, and starts out unfollowed.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solravio.taigongexpert.R;

/**
 * Follow star: a filled star while followed, an outlined one otherwise.
 */
public class StarView extends AppCompatImageView {

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every new view starts with the outlined star until a caller sets the state.
        setStarState(false);
    }

    /**
     * true shows star_focused, and false shows star_unfocused.
     */
    public void setStarState(boolean focused) {
        setImageResource(focused ? R.drawable.star_focused : R.drawable.star_unfocused);
    }

    /**
     * This and unfocus are shorthands for setStarState.
     */
    public void focus() {
        setStarState(true);
    }

    public void unfocus() {
        setStarState(false);
    }
}

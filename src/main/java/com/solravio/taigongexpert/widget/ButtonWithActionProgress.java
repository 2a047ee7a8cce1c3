/*
 * A LinearLayout subclass that adds nothing yet: each constructor chains to the three-argument
 * one, which only passes its arguments on to LinearLayout.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ButtonWithActionProgress extends LinearLayout {
    public ButtonWithActionProgress(Context context) {
        this(context, null);
    }

    public ButtonWithActionProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithActionProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

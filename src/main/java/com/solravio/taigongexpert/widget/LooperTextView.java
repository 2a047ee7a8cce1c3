package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Text line that shows a list of tips in turn, moving to the next one every few seconds and
 * starting over after the last. Cycling runs only while the view is attached.
 */
public class LooperTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;

    private final List<String> tips = new ArrayList<>();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % tips.size();
            setText(tips.get(index));
            postDelayed(this, INTERVAL);
        }
    };

    public LooperTextView(Context context) {
        super(context);
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the first tip at once. A list with one tip stays still; null or empty clears the text.
     */
    public void setTipList(List<String> tipList) {
        removeCallbacks(next);
        tips.clear();
        if (tipList != null) {
            tips.addAll(tipList);
        }
        index = 0;
        setText(tips.isEmpty() ? null : tips.get(0));
        startLoop();
    }

    private void startLoop() {
        if (tips.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}

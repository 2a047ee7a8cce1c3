/*
 * Shows a "current/total" page counter for a ViewPager in white 18-sp text. setViewPager stores
 * the pager, registers the single shared listener and shows the current page at once. After that,
 * every page selection rewrites the text from the adapter's count.
 */
package com.solravio.taigongexpert.utils.image_preview.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

public class NumberIndicator extends AppCompatTextView {
    private ViewPager viewPager;

    public NumberIndicator(Context context) {
        this(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(18);
    }

    /**
     * The listener reads the viewPager field, so it must only be registered after setViewPager has
     * assigned that field, as setViewPager does.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // With no adapter or zero pages, the previous text is left unchanged.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // Position is zero-based, so page 0 of 5 shows "1/5".
            String content =
                    String.format(Locale.getDefault(),
                            "%s/%s",
                            (position + 1),
                            viewPager.getAdapter().getCount());
            setText(content);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void setViewPager(ViewPager viewPager) {
        // A null pager, or one without an adapter, is ignored, and any pager set earlier stays
        // attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        this.viewPager = viewPager;
        // Removing before adding keeps the listener registered only once when the same pager is
        // set again.
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.addOnPageChangeListener(pageChangeListener);

        // Page-change callbacks only fire on later changes, so the counter is filled in here for
        // the page already shown.
        pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
    }
}

// Stand-in for QMUI Android 1.x (com.qmuiteam:qmui), which no registry serves here (the served 2.x
// line moved its tab segment elsewhere). Written from this app's calls: a row of text tabs with an
// underline on the selected one and an optional red count badge per tab, kept in step with a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {
    private static final long DOUBLE_TAP_MS = 300;

    private final LinearLayout tabRow;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLUE;
    private int selectedIndex = -1;
    private long lastTapTime;
    private ViewPager viewPager;
    private boolean selectingFromPager;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        notifyDataChanged();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        notifyDataChanged();
    }

    public QMUITabSegment addTab(Tab tab) {
        tabs.add(tab);
        notifyDataChanged();
        return this;
    }

    public Tab getTab(int index) {
        return tabs.get(index);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hides the count badge of a tab. */
    public void hideSignCountView(int index) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).signCountVisible = false;
            notifyDataChanged();
        }
    }

    /**
     * Follows the pager's page and moves the pager on a tab tap. With useAdapterTitle the tabs are
     * rebuilt from the adapter's page titles; otherwise the tabs already added stay.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                tabs.add(new Tab(title != null ? title : ""));
            }
            notifyDataChanged();
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == selectedIndex) {
                    return;
                }
                selectingFromPager = true;
                selectTab(position);
                selectingFromPager = false;
            }
        });
        selectTab(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selectedIndex) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selectedIndex;
        selectedIndex = index;
        notifyDataChanged();
        if (viewPager != null && !selectingFromPager && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
    }

    /** Redraws the tabs after their text, colours or badges changed. */
    public void notifyDataChanged() {
        tabRow.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            Tab tab = tabs.get(i);
            boolean selected = i == selectedIndex;

            FrameLayout cell = new FrameLayout(getContext());
            LinearLayout textBox = new LinearLayout(getContext());
            textBox.setOrientation(LinearLayout.HORIZONTAL);
            textBox.setGravity(Gravity.CENTER);
            TextView text = new TextView(getContext());
            text.setText(tab.text);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(selected ? selectedColor : normalColor);
            text.setGravity(Gravity.CENTER);
            int pad = (int) (12 * density);
            text.setPadding(pad, pad, pad, pad);
            textBox.addView(text);
            if (tab.signCountVisible) {
                TextView badge = new TextView(getContext());
                badge.setText(String.valueOf(tab.signCount));
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setGravity(Gravity.CENTER);
                int bp = (int) (4 * density);
                badge.setPadding(bp, 0, bp, 0);
                badge.setMinWidth((int) (16 * density));
                GradientDrawable red = new GradientDrawable();
                red.setColor(Color.RED);
                red.setCornerRadius(8 * density);
                badge.setBackground(red);
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, (int) (16 * density));
                blp.leftMargin = tab.signCountMarginLeft - pad;
                blp.topMargin = tab.signCountMarginTop;
                blp.gravity = Gravity.TOP;
                textBox.addView(badge, blp);
            }
            cell.addView(textBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            if (selected) {
                View underline = new View(getContext());
                underline.setBackgroundColor(selectedColor);
                cell.addView(underline, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (2 * density), Gravity.BOTTOM));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    if (index == selectedIndex && now - lastTapTime < DOUBLE_TAP_MS) {
                        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                            l.onDoubleTap(index);
                        }
                    } else {
                        selectTab(index);
                    }
                    lastTapTime = now;
                }
            });
            tabRow.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public static class Tab {
        private final CharSequence text;
        private int signCount;
        private boolean signCountVisible;
        private int signCountMarginLeft;
        private int signCountMarginTop;

        public Tab(CharSequence text) {
            this.text = text;
        }

        /** Offsets of the count badge from the text's right edge and top (pixels). */
        public void setSignCountMargin(int marginLeft, int marginTop) {
            this.signCountMarginLeft = marginLeft;
            this.signCountMarginTop = marginTop;
        }

        /** Shows the count badge; takes effect on the segment's next notifyDataChanged(). */
        public void showSignCountView(Context context, int count) {
            this.signCount = count;
            this.signCountVisible = true;
        }
    }
}

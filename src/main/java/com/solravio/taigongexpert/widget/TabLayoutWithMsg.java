/*
 * A TabLayout whose tabs use a custom view holding a text label and a message badge.
 * setupWithViewPager with a title list first lets TabLayout build the tabs from the pager, then
 * swaps each tab's view for the inflated layout. showTabMsg and hideTabMsg then toggle the badge
 * inside those views, so they do nothing for a tab that has no custom view.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.BadgeUtils;

import java.util.List;

public class TabLayoutWithMsg extends TabLayout {
    public TabLayoutWithMsg(Context context) {
        this(context, null);
    }

    public TabLayoutWithMsg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayoutWithMsg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View createTabView(String text) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_indicator_layout, null);
        TextView textView = view.findViewById(R.id.tab_text);
        textView.setText(text);

        return view;
    }

    private void setTabText(List<String> titleList) {
        // titleList must hold at least getTabCount() entries, because titleList.get(i) throws for
        // a shorter list.
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                View tabView = createTabView(titleList.get(i));
                tab.setCustomView(tabView);
            }
        }
    }

    public void showTabMsg(int position, int msgNumber) {
        TabLayout.Tab tab = getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                MsgView msgView = view.findViewById(R.id.dot);
                msgView.setVisibility(VISIBLE);
                // The badge is made visible first, and showing the count is left to
                // BadgeUtils.showMsgCount.
                BadgeUtils.showMsgCount(msgView, msgNumber);
            }
        }
    }

    public void hideTabMsg(int position) {
        TabLayout.Tab tab = getTabAt(position);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                // Looked up as a plain View, since hiding needs only setVisibility.
                View msgView = view.findViewById(R.id.dot);
                msgView.setVisibility(GONE);
            }
        }
    }

    public void setupWithViewPager(ViewPager viewPager, List<String> mTitleList) {
        super.setupWithViewPager(viewPager);

        setTabText(mTitleList);
    }
}

/*
 * Shows a two-page introduction in a `ViewPager` built from views inflated up front. Each page's
 * next button moves to the following page. On the last page it opens `MainActivity`, records in
 * preferences that first use is over and closes this screen. `initPages` must run before
 * `setupPager` and `bindNextButtons`, since both read the page list.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solravio.taigongexpert.MainActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends StatusBarLightActivity {

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    private List<View> pages;

    private void bindNextButtons() {
        for (int i = 0; i < pages.size(); i++) {
            // A per-iteration copy of the index gives each listener its own page number.
            int page = i;
            pages.get(i).findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With two pages, page 0 moves to 1 and page 1 finishes. Only this path clears
                    // the first-use flag, which the splash screen checks.
                    if (page == pages.size() - 1) {
                        startActivity(new Intent(GuidanceActivity.this, MainActivity.class));
                        SpUtils.putPreference("first_use", false);
                        finish();
                    } else {
                        mViewpager.setCurrentItem(page + 1);
                    }
                }
            });
        }
    }

    private void initPages() {
        pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so each view can be added to the pager later.
        pages.add(inflater.inflate(R.layout.item_guidance1, null));
        pages.add(inflater.inflate(R.layout.item_guidance3, null));
    }

    private void setupPager() {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The same view objects are removed and re-added rather than re-inflated, so page
                // state is kept across scrolling.
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                // The view itself serves as the page key, which is why `isViewFromObject` compares
                // by identity.
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return (view == object);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
        ButterKnife.bind(this);
        initPages();
        setupPager();
        bindNextButtons();
    }
}

/*
 * A pager adapter over a fixed list of Fragments, with optional tab titles, that shows and hides
 * fragments through the given FragmentManager instead of detaching them. instantiateItem lets
 * FragmentPagerAdapter add or reattach the fragment and then commits a show. destroyItem does not
 * call the superclass and only hides the fragment, so off-screen pages stay attached.
 */
package com.solravio.taigongexpert.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private String[] titles;

    public TabFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        fragmentManager = fm;
    }

    public TabFragmentAdapter(List<Fragment> fragments, String[] titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        fragmentManager = fm;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list element itself, so each position maps to one fixed Fragment instance.
        return this.fragments.get(position);
    }

    public Fragment attachFragment(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Allowing state loss keeps the commit from throwing when the pager creates items after
        // the activity's state has been saved.
        this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Acts on the object passed in, which stays valid even after the list has changed.
        this.fragmentManager.beginTransaction().hide((Fragment) object).commit();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // -2 is POSITION_NONE: pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives an empty string; for example, two titles and position 2 gives "".
        return (this.titles == null || this.titles.length <= position) ? "" : this.titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return attachFragment(container, position);
    }
}

/*
 * Serves the main screen's tab fragments to a ViewPager from a list given at construction.
 * Position i is list element i, and the page count is the list size.
 */
package com.ce.runner.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ce.runner.a_base.BaseFragment;

import java.util.List;

/**
 * The main screen's tabs, one fragment a page.
 */
public class MainTabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        // Kept by reference, so later changes to the list show up in getCount. The pager only
        // notices them after notifyDataSetChanged.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

/*
 * Holds the pager's fragments in the order they were added and hands them out by position; each
 * add notifies the pager at once.
 */
package com.pelvovik.golfHubber.ui.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager without tab titles.
 */
public class WithoutTitlePagerAdapter extends FragmentPagerAdapter {

    /**
     * getItemId is not overridden, so FragmentPagerAdapter keys each page by its position; pages
     * are only ever appended here.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    public WithoutTitlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

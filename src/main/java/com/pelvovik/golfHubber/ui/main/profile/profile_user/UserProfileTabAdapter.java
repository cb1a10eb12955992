/*
 * Supplies pages to a ViewPager from two parallel lists, one of fragments and one of tab titles,
 * where the same index refers to the same page. Adding, removing and replacing keep both lists
 * aligned. Remove and replace call notifyDataSetChanged; add does not. Because getItemPosition
 * always returns POSITION_NONE, every such notification makes the pager rebuild all its pages
 * instead of keeping the old ones by position.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_user;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserProfileTabAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();
    FragmentManager fragmentManager;

    public UserProfileTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    /**
     * A fragment already held is ignored together with its title, so a duplicate add leaves both
     * lists unchanged.
     */
    public void addFragment(Fragment fragment, String tabTitle) {
        try {
            if (!mFragmentList.contains(fragment)) {
                mFragmentList.add(fragment);
                mFragmentTitles.add(tabTitle);
            }
        } catch (Exception e) {
        }
    }

    public void removeFragment(Fragment fragment, String tabTitle) {
        try {
            if (mFragmentList.contains(fragment)) {
                int index = mFragmentList.indexOf(fragment);
                mFragmentList.remove(index);
                // The title at the fragment's position is removed, so both lists stay aligned.
                mFragmentTitles.remove(index);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the page at position 0 when the given fragment is held, and otherwise returns the
     * argument. tabTitle is not used.
     */
    public Fragment getFragment(Fragment fragment, String tabTitle) {
        try {
            if (mFragmentList.contains(fragment)) {
                return mFragmentList.get(0);
            }
            return fragment;
        } catch (Exception e) {
            return fragment;
        }

    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    /**
     * Swaps in place. For example, pages [A, B, C] with replaceFragment(1, "X", D) become [A, D,
     * C], with the title at index 1 set to "X". An index outside the list throws, and the catch
     * hides it.
     */
    public void replaceFragment(int index, String title, Fragment fragment) {
        try {
            mFragmentList.remove(index);
            mFragmentList.add(index, fragment);
            mFragmentTitles.remove(index);
            mFragmentTitles.add(index, title);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}

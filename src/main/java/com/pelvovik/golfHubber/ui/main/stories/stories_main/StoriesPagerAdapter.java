/*
 * Pager adapter over a growing list of story fragments: callers append one fragment at a time, and
 * the pager is told to refresh after each append. The page count is the list size, and the Context
 * argument is not kept.
 */
package com.pelvovik.golfHubber.ui.main.stories.stories_main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoriesPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> storiesFragments=new ArrayList<>();
    public StoriesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Appends rather than replaces, so passing the same fragment twice adds two pages.
     */
    public void setFragments(Fragment fragment)
    {
        storiesFragments.add(fragment);
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        // A blank Fragment is returned only when the list is empty; otherwise position indexes the
        // list directly and must be below getCount().
        if (storiesFragments.size()>0)
            return storiesFragments.get(position);
        else
            return new Fragment();
    }

    @Override
    public int getCount() {
        return storiesFragments.size();
    }
}

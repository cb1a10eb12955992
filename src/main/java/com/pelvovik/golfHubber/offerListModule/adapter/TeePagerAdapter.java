/*
 * Supplies the two tabs of a ViewPager, a country page and a my-bookings page, with titles from
 * one array in the same order as the positions getItem handles. FragmentStatePagerAdapter saves
 * and removes fragments that leave the kept range, so getItem may run again for a position and
 * returns a new fragment each time.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvovik.golfHubber.offerListModule.fragment.Tee.MyBooking.MyBookingFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country.CountryFragment;

import java.util.ArrayList;

public class TeePagerAdapter extends FragmentStatePagerAdapter {
    private String tabTitles[] = null;
    private ArrayList<String> list = new ArrayList<>();

    public TeePagerAdapter(FragmentManager fm) {
        super(fm);

        // The array length sets the tab count, so it must match the cases in getItem.
        tabTitles = new String[]{"COUNTRY", "MY BOOKINGS"};
    }

    @Override
    public int getCount() {
        Log.v("count", "" + tabTitles.length);
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new CountryFragment();
                break;
            case 1:
                fragment = new MyBookingFragment();
                break;

            // Positions other than 0 and 1 return null; a count of 2 means they are never
            // requested.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.v("tittle", "" + tabTitles[position]);
        // A position of 2 or more throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}

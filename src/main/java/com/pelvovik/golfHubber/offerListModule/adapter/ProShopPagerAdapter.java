/*
 * Supplies the two tabs of a ViewPager, a products page and a tee-times page, with titles taken
 * from one array in the same order as the positions getItem handles. FragmentPagerAdapter keeps
 * each created fragment in the FragmentManager, so getItem runs only the first time a position is
 * needed.
 */
package com.pelvovik.golfHubber.offerListModule.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvovik.golfHubber.offerListModule.fragment.Tee.TeeTimeFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;

import java.util.ArrayList;

public class ProShopPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[] = null;
    private ArrayList<String> list = new ArrayList<>();

    public ProShopPagerAdapter(FragmentManager fm) {
        super(fm);

        // The array length sets the tab count, so this array and the switch in getItem must stay
        // in step.
        tabTitles = new String[]{"PRODUCTS SELECTORS", "TEE TIMES"};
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
                fragment = new OfferListFragment();
                // Position 0 shows whatever OfferListFragment.getInstance() returns, not the
                // instance made on the previous line.
                fragment = OfferListFragment.getInstance();
                break;
            case 1:
                fragment = new TeeTimeFragment();
                break;

            // Positions other than 0 and 1 return null; with a count of 2 they are not requested.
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

/*
 * Hosts a two-page ViewPager filled by TeePagerAdapter, with two radio buttons kept in step with
 * it both ways: checking a button moves to its page, and selecting a page checks its button. On
 * resume it can jump to page 1 once, driven by a shared-preferences flag, and it sets the host
 * activity's toolbar.
 */
package com.pelvovik.golfHubber.offerListModule.fragment.Tee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.offerListModule.adapter.TeePagerAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

public class TeeTimeFragment extends Fragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = TeeTimeFragment.class.getName();

    @BindView(R.id.tabTeeTime)
    TabLayout tabTeeTime;
    @BindView(R.id.pagerTeeTime)
    ViewPager pagerTeeTime;
    @BindView(R.id.cb_country)
    RadioButton cb_country;
    @BindView(R.id.cb_my_booking)
    RadioButton cb_my_booking;
    private FragmentManager fragmentManager;
    private HomeActivity mHomeActivity;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tee_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is nulled after use because unbinding the same bindings twice throws
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getChildFragmentManager();
        // The host must be a HomeActivity, because onResume uses it for the toolbar; any other
        // host makes this cast throw ClassCastException.
        mHomeActivity = (HomeActivity) getActivity();

        pagerTeeTime.setAdapter(new TeePagerAdapter(fragmentManager));
        pagerTeeTime.addOnPageChangeListener(this);
        // Binding already attached the check-change listener, so this runs onRadioListener and
        // shows page 0 for every new view.
        cb_country.setChecked(true);

    }

    @OnCheckedChanged({R.id.cb_country, R.id.cb_my_booking})
    void onRadioListener(CompoundButton compoundButton, boolean isChecked) {
        // Only the newly checked button acts, and the event for the unchecked one is ignored.
        // cb_country maps to page 0 and cb_my_booking to page 1.
        if (isChecked) {
            switch (compoundButton.getId()) {
                case R.id.cb_country:
                    pagerTeeTime.setCurrentItem(0);
                    break;
                case R.id.cb_my_booking:
                    pagerTeeTime.setCurrentItem(1);
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //redirect to MyBook tab because user just book tee
        if (SharedPreferencesUtils.getBooleanFromPreferences(getContext(),
                "on book tee time success")) {
            pagerTeeTime.setCurrentItem(1);
            //set false and not open when reopen page
            SharedPreferencesUtils.putBoolean(getContext(),
                    "on book tee time success", false);
        }
        // Runs on every resume, so the toolbar is set again whenever this screen returns to the
        // front.
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false).buttonLeft().build());


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking a button that is already checked fires no change event, so the echo from button
        // to page and back stops after one round. Positions other than 0 and 1 change no button.
        if (position == 1) {
            cb_my_booking.setChecked(true);
        } else if (position == 0) {
            cb_country.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

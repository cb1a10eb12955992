/*
 * Shows the profile page of a society or tournament inside HomeActivity: a header with name,
 * address, background, avatar and follower count, a follow toggle in the toolbar, and a tab pager.
 * On each resume it subscribes the presenter and asks it for the profile. The presenter answers
 * through setSocietyProfileView, which stores the profile, fills the header and tabs, then asks
 * for follow state and, for tour profiles, vouchers. A profile with an empty uid gets a single
 * info tab, while one with a uid gets wall, info and events tabs. Most handlers read
 * mProfileSociety, so they depend on the profile having been delivered first.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop.ClubProShopFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_society.info.SocietyInfoFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule.ScheduleFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class SocietyProfileFragment extends Fragment implements SocietyProfileContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = SocietyProfileContract.class.getSimpleName();
    /**
     * Shared instance handed out by getInstance and replaced by newInstance; it is cleared in
     * onDestroy only when it is the fragment being destroyed.
     */
    private static SocietyProfileFragment sInstance = null;
    @BindView(R.id.iv_background)
    ImageView mBackgroundIV;
    @BindView(R.id.iv_background_golf_logo)
    ImageView mBackgroundGolfLogoIV;
    @BindView(R.id.tv_club_name)
    TextView mSocietyNameTV;
    @BindView(R.id.tv_club_adress)
    TextView mSocietyAdressTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_send_email)
    TextView mSendEmailTV;
    @BindView(R.id.tv_tee_times)
    TextView tvTeeTimes;
    @BindView(R.id.view_scroll_helper)
    View mScrollHelperView;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_mask)
    View mMaskView;
    @BindView(R.id.view_mask_cropped)
    View mMaskCroppedView;
    @BindView(R.id.iv_club_avatar)
    CircleImageView mSocietyAvatarIV;
    /**
     * Read from the "bundle_society_id" argument in onCreateView and passed to the presenter on
     * every resume.
     */
    String SocietyId;
    View.OnClickListener btnRightClickListener;
    private Context mContext;
    private HomeActivity mHomeActivity;
    private ProfileClub mProfileSociety;
    private SocietyProfileContract.Presenter mPresenter;
    private String mParam1;
    private String mParam2;
    private TabPagerAdapter mPageAdapter;
    private String mUserId;
    /**
     * Last follow state given to setToolbar, reused in onResume to rebuild the toolbar.
     */
    private boolean isFollow;
    private boolean isFromTournamentProfileDetail;
    /**
     * Name last passed to setToolbarSocietyName; onResume uses it when no profile has loaded yet.
     */
    private String societyName;
    private boolean isVouchers = false;
    /**
     * Tab index kept by the page-change listener so onResume can reselect it.
     */
    private int selectedTab = 0;
    /**
     * Click handler of the toolbar follow checkbox. By the time onClick runs the checkbox has
     * already toggled, so checked means the user asked to follow: the presenter follows, the label
     * turns to unfollow, the push-settings icon appears and the push settings screen opens.
     * Unchecked unfollows and hides the icon. Any exception, such as one from a null profile, is
     * swallowed, so the click then does nothing.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isAdded()) {
                    if (!Strings.isNullOrEmpty(mProfileSociety.getId())) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            mPresenter.followSociety(mProfileSociety, mUserId);
                            checkBox.setText(getString(R.string.toolbar_unfollow));
                            checkBox.setChecked(true);
                            mHomeActivity.setBtnRightIconRightVisibility(true);
                            gotoPushSettings();
                        } else {
                            mPresenter.unfollowSociety(mProfileSociety, mUserId);
                            checkBox.setText(getString(R.string.toolbar_follow));
                            checkBox.setChecked(false);
                            mHomeActivity.setBtnRightIconRightVisibility(false);
                        }
                    }
                }

            } catch (Exception ex) {

            }
        }
    };

    /**
     * Returns the cached fragment, creating one only when none is held.
     */
    public static SocietyProfileFragment getInstance() {
        if (sInstance == null) {
            sInstance = new SocietyProfileFragment();
        }

        return sInstance;
    }

    /**
     * Always creates a new fragment and makes it the cached one.
     */
    public static SocietyProfileFragment newInstance() {
        sInstance = new SocietyProfileFragment();
        return sInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // When opened from a tournament detail, rebuilds the toolbar with the stored follow state
        // if a profile is loaded, otherwise shows the plain toolbar.
        if (isFromTournamentProfileDetail) {
            if (mProfileSociety != null) {
                setToolbar(isFollow);
            } else {
                setToolbarSocietyName(societyName);
            }
        }

        mPresenter.subscribe();
        // Posted on the pager with a 50 ms delay to reselect the remembered tab; the adapter
        // exists from onCreateView onward.
        if (mPageAdapter != null) {
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(selectedTab);
                }
            }, 50);
        }
        // The profile is fetched again on every resume, and the answer comes back through
        // setSocietyProfileView.
        mPresenter.getSocietyProfile(SocietyId);
    }


    @Override
    public void onPause() {
        // Unsubscribes before the super call, pairing with subscribe in onResume.
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Fills the header from mProfileSociety, which must be non-null; it does nothing once the
     * fragment is detached.
     */
    void initView() {
        if (isAdded()) {
            setToolbarSocietyName(mProfileSociety.getName());
            // An empty or null uid selects the unregistered layout.
            if (Strings.isNullOrEmpty(mProfileSociety.getUid())) {
                initViewForUnregisteredSociety();
            } else {
                initViewForRegisteredSociety();
            }

            if (mProfileSociety.getName() != null) {
                mSocietyNameTV.setText(mProfileSociety.getName());
            }
            String address = mProfileSociety.getAddress();
            if (address == null) {
                address = "";
            }
            // With no usable address, a line is built from city, state and country, with missing
            // parts as empty strings; city Leeds, no state and country UK gives "Leeds , , UK".
            if (address == null || address.trim().equalsIgnoreCase("")) {
                String city = mProfileSociety.getCity();
                String state = mProfileSociety.getState();
                String country = mProfileSociety.getCountry();
                if (city == null) {
                    city = "";
                }
                if (state == null) {
                    state = "";
                }
                if (country == null) {
                    country = "";
                }
                address = city + " , " + state + ", " + country;
            }

            mSocietyAdressTV.setText(address);
            String avatar = mProfileSociety.getBackground();
            // Loads the background image; on success both masks show, and on failure only the
            // cropped mask stays visible.
            ImageBindUtils.setClubProfileBackground(mContext, mBackgroundIV,
                    avatar, new Callback() {
                        @Override
                        public void onSuccess() {
                            mMaskView.setVisibility(View.VISIBLE);
                            mMaskCroppedView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            mMaskView.setVisibility(View.GONE);
                            mMaskCroppedView.setVisibility(View.VISIBLE);
                        }
                    });

        }
    }

    /**
     * Requires arguments holding the society id. Reads them, the stored user id and the host
     * activity, creates the presenter, and shows a toolbar with no follow button until the profile
     * arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_society, container, false);
        ButterKnife.bind(this, view);
        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        // the presenter registers itself with this view
        new SocietyProfilePresenter(mContext, this);
        // Created once per view, so its count later tells initViewForRegisteredSociety and
        // initViewForUnregisteredSociety whether tabs were already added.
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
        SocietyId = this.getArguments().getString("bundle_society_id");
        isFromTournamentProfileDetail = this.getArguments().getBoolean("isFromTournametDetail", false);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        setToolbarSocietyName("");
        return view;
    }

    /**
     * Opens the followers list for this profile; it is added on top when opened from tournament
     * detail, otherwise it replaces the current fragment.
     */
    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        HomeActivity.resetSearch = true;
        Fragment fragment = FollowersFragment.newInstance();
        Bundle b = new Bundle();
        b.putString("user_id", mProfileSociety.getId());
        b.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
        fragment.setArguments(b);
        if (isFromTournamentProfileDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnClick(R.id.tv_send_email)
    public void onSendEmailClicked() {
        String websiteLink = mProfileSociety.getWebsiteLink();
        if (Strings.isNullOrEmpty(websiteLink)) return;
        if (!websiteLink.contains("http")) {
            websiteLink = "https://" + websiteLink;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(websiteLink));
        startActivity(intent);
    }

    @Override
    public void checkVoucher(Boolean hasVoucher) {
        if (hasVoucher) {
            tvTeeTimes.setText(getString(R.string.proshopS));
            isVouchers = true;
            tvTeeTimes.setVisibility(View.VISIBLE);
        } else {
            tvTeeTimes.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_tee_times)
    public void onProShopClicked() {
        // Adds the pro shop screen for this profile's id on top of the current fragment.
        final ClubProShopFragment courseProfileVoucherFragment = ClubProShopFragment.newInstance(mProfileSociety.getId());
        FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), courseProfileVoucherFragment, OfferListFragment.TAG);
    }


    /**
     * Builds the registered layout. It shows the tabs and the website button, collects contact
     * details and visibility flags as strings for the info tab, and adds wall, info and events
     * tabs the first time only.
     */
    void initViewForRegisteredSociety() {
        mProfileTL.setVisibility(View.VISIBLE);
        mSendEmailTV.setVisibility(View.VISIBLE);
        mProfileSociety.getFacility();
        Map<String, String> bundle = new HashMap<>();
        // "100" is the default and is replaced by "101" when the profile is verified; the info
        // fragment receives whichever value is stored.
        bundle.put("bundle_club_is_verified", "100");
        ProfileClub profileSociety = mProfileSociety;
        try {
            if (profileSociety != null) {
                if (profileSociety.getIsVerified()) {
                    bundle.put("bundle_club_is_verified", "101");
                }

                bundle.put("bundle_club_address",
                        this.mProfileSociety.getAddress());
                bundle.put("bundle_club_phone_number", this.mProfileSociety.getPhone() + "");
                bundle.put("bundle_club_email",
                        this.mProfileSociety.getContactPersonEmail());

                bundle.put("club url link bundle key",
                        this.mProfileSociety.getWebsiteLink());
                bundle.put("profile type bundle key", String.valueOf(this.mProfileSociety.getType()));
                bundle.put("is show company email", String.valueOf(this.mProfileSociety.getIsShowEmail()));
                bundle.put("is show company phone", String.valueOf(this.mProfileSociety.getIsShowPhone()));
                bundle.put("is show company address", String.valueOf(this.mProfileSociety.getIsShowAddress()));
                // Latitude has its own try; if the location is null, the longitude read after it
                // throws into the outer catch, so neither coordinate is stored.
                try {
                    bundle.put("bundle_club_lt",
                            String.valueOf(this.mProfileSociety.getLocation().getLat()));
                } catch (Exception ex) {
                }
                bundle.put("bundle_club_long",
                        String.valueOf(this.mProfileSociety.getLocation().getLon()));
            }
        } catch (Exception ex) {
        }
        mSendEmailTV.setText(getString(R.string.websiteS));
        try {
            // A verified profile sets isVouchers and the pro shop label; a failing getIsVerified,
            // for instance on a null value, counts as not verified.
            if (mProfileSociety.getIsVerified()) {
                tvTeeTimes.setText(getString(R.string.proshopS));
                isVouchers = true;
            } else {
                isVouchers = false;
            }
        } catch (Exception e) {
            isVouchers = false;
        }
        // Tabs are added only while the adapter is empty, so the profile load on each resume does
        // not add duplicate tabs.
        if (mPageAdapter.getCount() == 0) {
            WallFragment wallFragment = new WallFragment();
            Bundle args = new Bundle();
            args.putString("bundle_user_id", mProfileSociety.getId());
            args.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
            wallFragment.setArguments(args);
            SocietyInfoFragment infoFragment = new SocietyInfoFragment();
            ScheduleFragment scheduleFragment = new ScheduleFragment();
            // The schedule and wall tabs share the same args bundle with the profile id and
            // tournament-detail flag; the info tab reuses it before more extras are added.
            scheduleFragment.setmProfileSociety(mProfileSociety);
            scheduleFragment.setArguments(args);
            infoFragment.setArguments(args);
            FragmentFlowUtils.putParcelableCompanyGalleryBundle(infoFragment, "textFacility", this.mProfileSociety.getGallery(), "textInfo", this.mProfileSociety.getInfo(), (HashMap<String, String>) bundle, "bundle_club_detail", isFromTournamentProfileDetail);
            mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
            mPageAdapter.addFragment(infoFragment, getString(R.string.profile_info));
            mPageAdapter.addFragment(scheduleFragment, getString(R.string.eventsS));
            mViewPager.setAdapter(mPageAdapter);
            mProfileTL.setupWithViewPager(mViewPager);
            // Records the selected page so onResume can restore it.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectedTab = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // The avatar shows only when the profile has a non-empty avatar value.
        if (!Strings.isNullOrEmpty(mProfileSociety.getAvatar())) {
            mSocietyAvatarIV.setVisibility(View.VISIBLE);
            ImageBindUtils.setClubProfileAvatar(mContext, mSocietyAvatarIV, mProfileSociety.getAvatar());
        } else {
            mSocietyAvatarIV.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the layout for a profile with no uid: the golf logo when not verified, hidden tabs,
     * website button and avatar, and a single archive tab filled from facility and info, added
     * once.
     */
    void initViewForUnregisteredSociety() {
        try {
            if (!mProfileSociety.getIsVerified()) {
                mBackgroundGolfLogoIV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        mMaskView.setVisibility(View.VISIBLE);
        mProfileTL.setVisibility(View.GONE);
        mSendEmailTV.setVisibility(View.INVISIBLE);
        mSocietyAvatarIV.setVisibility(View.GONE);
        if (mPageAdapter.getCount() == 0) {
            SocietyInfoFragment infoFragment = new SocietyInfoFragment();
            FragmentFlowUtils.putParcelableFacilityBundle(infoFragment, "textFacility", this.mProfileSociety.getFacility(), "textInfo", this.mProfileSociety.getInfo(), null, "bundle_club_detail", isFromTournamentProfileDetail, mProfileSociety);
            mPageAdapter.addFragment(infoFragment, getString(R.string.profile_archive));
            mViewPager.setAdapter(mPageAdapter);
        }
        mProfileTL.setVisibility(View.GONE);
    }

    /**
     * Entry point for a loaded profile. Follow state, and voucher availability for TOUR profiles
     * only, are requested only when the id is non-empty.
     */
    @Override
    public void setSocietyProfileView(ProfileClub profileSociety) {
        mProfileSociety = profileSociety;
        initView();
        if (!Strings.isNullOrEmpty(profileSociety.getId())) {
            if (profileSociety.getType() == ProfileType.TOUR.getValue()) {
                mPresenter.getVoucher(profileSociety.getId());
            }
            // set follow view
            mPresenter.getFollowingSocietyInfo(profileSociety, mUserId);
        }
    }


    @Override
    public void setPresenter(SocietyProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgressbarVisibility(boolean show) {
        mHomeActivity.setProgressbarVisibility(show);
    }

    /**
     * Stores the state and rebuilds the toolbar with a follow checkbox wired to followListener and
     * a right icon whose clicks reach onClick; this is skipped while detached.
     */
    @Override
    public void setToolbar(boolean isFollow) {
        this.isFollow = isFollow;
        if (getActivity() != null) {
            String btnRightText = getString(isFollow ? R.string.toolbar_unfollow : R.string.toolbar_follow);
            HomeToolbar.ToolbarBuilder builder = new HomeToolbar.ToolbarBuilder(true, false).buttonRight(R.drawable.bckg_circle_white, btnRightText, R.color.white, followListener, null, isFollow).buttonRightIconRight(isFollow, this);
            mHomeActivity.setParentAppearance(builder.build());
        }
    }

    /**
     * For a count of 12, the label reads the followers text followed by " (12)".
     */
    @Override
    public void setFollowersCount(int followersCount) {
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + followersCount + ")");
    }

    /**
     * Stores the name for onResume and installs a plain toolbar with no follow button.
     */
    public void setToolbarSocietyName(String societyName) {
        this.societyName = societyName;
        HomeToolbar.ToolbarBuilder builder = new HomeToolbar.ToolbarBuilder(true, false);
        mHomeActivity.setParentAppearance(builder.build());
    }


    /**
     * Receives clicks on the toolbar's right icon set up in setToolbar and opens the push
     * settings.
     */
    @Override
    public void onClick(View v) {
        gotoPushSettings();
    }

    /**
     * Opens push settings for this profile's id through the host's fragment manager; it needs a
     * loaded profile.
     */
    private void gotoPushSettings() {
        // 6: tournament push settings, 5: golf club push settings
        int type = mProfileSociety.getType() == ProfileType.TOUR.getValue() ? 6 : 5;

        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), type, mProfileSociety.getId(), isFromTournamentProfileDetail);
    }
}

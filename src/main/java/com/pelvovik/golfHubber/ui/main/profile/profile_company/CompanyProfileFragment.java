/*
 * Shows one golf club's profile screen and lets the signed-in user follow or unfollow it.
 * onCreateView reads the company id from the arguments, creates the presenter and asks it for the
 * profile. setCompanyProfileView then stores the ProfileClub, builds the header and tabs through
 * initView, and requests this user's follow state. setToolbar installs the follow checkbox and
 * remembers its state so onResume can restore it. The presenter is subscribed in onResume and
 * unsubscribed in onPause, and a static sInstance is shared by getInstance and newInstance.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_company;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_company.info.CompanyInfoFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CompanyProfileFragment extends Fragment implements CompanyProfileContract.View, View.OnClickListener {

    public static final String TAG = "CompanyProfileFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.iv_background)
    ImageView mBackgroundIV;
    @BindView(R.id.iv_background_golf_logo)
    ImageView mBackgroundGolfLogoIV;
    @BindView(R.id.tv_club_name)
    TextView mCompanyNameTV;
    @BindView(R.id.tv_club_adress)
    TextView mCompanyAdressTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_send_email)
    TextView mSendEmailTV;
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
    CircleImageView mCompanyAvatarIV;

    private String mParam1;
    private String mParam2;
    private TabPagerAdapter mPageAdapter;
    private boolean isVouchers = false;
    private CompanyProfileContract.Presenter mPresenter;
    private ProfileClub mProfileCompany;
    private Context mContext;
    private HomeActivity mHomeActivity;
    private String mUserId;
    /**
     * Shared by getInstance and newInstance; onDestroy clears it only while it still points at the
     * fragment being destroyed, so destroying an older instance never drops a newer one.
     */
    private static CompanyProfileFragment sInstance;
    /**
     * Read from the "isFromTournametDetail" argument and passed on to child fragments; it decides
     * whether onResume rebuilds the toolbar and whether followers open by add or by replace.
     */
    private boolean isFromTournamentProfileDetail;
    /**
     * Last name given to setToolbarCompanyName, reused by onResume while mProfileCompany is still
     * null.
     */
    private String companyName;
    /**
     * Last state given to setToolbar, reapplied by onResume once the profile has loaded.
     */
    private boolean isFollow;
    View.OnClickListener btnRightClickListener;


    /**
     * Creates an instance only when none is shared yet; otherwise returns the existing fragment
     * with whatever state it already holds.
     */
    public static CompanyProfileFragment getInstance() {
        if (sInstance == null)
            sInstance = new CompanyProfileFragment();
        return sInstance;
    }

    /**
     * Always makes a fresh fragment and replaces the shared one, so a later getInstance returns
     * this new instance.
     */
    public static CompanyProfileFragment newInstance() {
        sInstance = new CompanyProfileFragment();
        return sInstance;
    }

    /**
     * Handler for the toolbar's right button, set in setToolbar; the clicked view must be a
     * CheckBox, and its checked state after the tap decides between follow and unfollow. Text,
     * checked state and the right icon change at once, without waiting for the database write. An
     * exception, such as a null mProfileCompany before loading ends, stops the handler with no
     * further effect.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Nothing happens while detached or when the profile has no id, because the
                // database paths are built from that id.
                if (!isAdded() || Strings.isNullOrEmpty(mProfileCompany.getId())) {
                    return;
                }
                boolean isNeedToFollow = ((CheckBox) v).isChecked();

                // Following also shows the right icon and opens push settings for this company
                // right away.
                if (isNeedToFollow) {
                    mPresenter.followCompany(mProfileCompany.getId(), mUserId);
                    ((CheckBox) v).setText(getString(R.string.toolbar_unfollow));
                    ((CheckBox) v).setChecked(true);
                    mHomeActivity.setBtnRightIconRightVisibility(true);
                    gotoPushSettings();

                } else {
                    mPresenter.unfollowCompany(mProfileCompany.getId(), mUserId);
                    ((CheckBox) v).setText(getString(R.string.toolbar_follow));
                    ((CheckBox) v).setChecked(false);
                    mHomeActivity.setBtnRightIconRightVisibility(false);
                }
            } catch (Exception e) {

            }

        }
    };

    public CompanyProfileFragment() {
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tournament-detail flow rebuilds the toolbar here: the follow toolbar once the
        // profile exists, otherwise the plain one with the saved name.
        if (isFromTournamentProfileDetail) {
            if (mProfileCompany != null) {
                setToolbar(isFollow);
            } else {
                setToolbarCompanyName(companyName);
            }
        }
        // Paired with unsubscribe in onPause, so the presenter is subscribed only while the screen
        // is resumed.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Requires mProfileCompany to be set; returns early when the fragment is not attached. An
     * empty uid gives the unregistered layout with one archive tab, and any other uid gives the
     * registered layout with wall and info tabs.
     */
    void initView() {
        if (!isAdded())
            return;
        setToolbarCompanyName(mProfileCompany.getName());
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());

        if (Strings.isNullOrEmpty(mProfileCompany.getUid())) {
            initViewForUnregisteredCompany();
        } else {
            initViewForRegisteredCompany();
        }
        if ((mProfileCompany.getName() != null)) {
            mCompanyNameTV.setText(mProfileCompany.getName());
        }

        String address = mProfileCompany.getAddress();
        // A null address becomes empty, so it takes the fallback branch just as a blank one does;
        // for example, "  " trims to "" and falls back too.
        address = address == null ? "" : address;
        if (address != null && !address.trim().equalsIgnoreCase("")) {
            mCompanyAdressTV.setText(address);
        } else {
            String city = mProfileCompany.getCity();
            String state = mProfileCompany.getState();
            String country = mProfileCompany.getCountry();

            city = city == null ? "" : city;
            state = state == null ? "" : state;
            country = country == null ? "" : country;

            // Missing parts become empty strings; for example, city "Austin", state null and
            // country "USA" give "Austin , , USA".
            String futlAdress = city + " , " + state + ", " + country;
            mCompanyAdressTV.setText(futlAdress);
        }

        // On a successful background load both masks are shown; on error only the cropped mask
        // stays visible.
        ImageBindUtils.setClubProfileBackground(mContext, mBackgroundIV, mProfileCompany.getBackground(), new Callback() {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_company_profile, container, false);
        // Must run before any bound field is used, including in the toolbar and presenter calls
        // below.
        ButterKnife.bind(this, view);

        mContext = getContext();
        mHomeActivity = ((HomeActivity) getActivity());
        // The presenter registers itself through setPresenter()
        new CompanyProfilePresenter(mContext, this);
        // Arguments are required here; a fragment created without them fails at this call.
        String companyId = getArguments().getString("bundle_company_id");
        isFromTournamentProfileDetail = getArguments().getBoolean("isFromTournametDetail", false);
        // Relies on mPresenter, which the presenter constructor above has just set, so that line
        // must stay first.
        mPresenter.getCompanyProfile(companyId);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Puts a toolbar without buttons in place until the profile and follow state arrive.
        setToolbarCompanyName("");

        return view;
    }

    /**
     * The fragment is handed to buttonRightIconRight in setToolbar, so a tap on that icon lands
     * here.
     */
    @Override
    public void onClick(View view) {
        gotoPushSettings();
    }

    private void gotoPushSettings() {
        // Needs a loaded mProfileCompany, because its id picks the company whose push settings are
        // opened.
        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(), 4, mProfileCompany.getId(), isFromTournamentProfileDetail);
    }

    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {
        // Ignored until the profile has loaded, since the followers list needs the company id.
        if (mProfileCompany == null) {
            return;
        }
        HomeActivity.resetSearch = true;

        Fragment fragment = FollowersFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", mProfileCompany.getId());
        bundle.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
        fragment.setArguments(bundle);

        // In the tournament-detail flow the list is added on top of the current screen; otherwise
        // it replaces it.
        if (isFromTournamentProfileDetail) {
            FragmentFlowUtils.addFragmentNull(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG);
        } else {
            FragmentFlowUtils.replaceFragment(getActivity().getSupportFragmentManager(), fragment, FollowersFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
        }
    }

    @OnClick(R.id.tv_send_email)
    public void onSendEmailClicked() {
        // A missing or empty link does nothing.
        String mUrl = mProfileCompany.getWebsiteLink();
        if (!Strings.isNullOrEmpty(mUrl)) {
            if (!mUrl.contains("http")) {
                mUrl = "https://" + mUrl;
            }
            Intent OpenSite = new Intent(Intent.ACTION_VIEW);
            OpenSite.setData(Uri.parse(mUrl));
            // Throws ActivityNotFoundException when no installed app can open the link.
            startActivity(OpenSite);
        }
    }

    /**
     * Shows the tab strip and the website button, then fills a wall tab and an info tab; both
     * fragments get the same argument Bundle with the company id and flow flag.
     */
    void initViewForRegisteredCompany() {
        mProfileTL.setVisibility(View.VISIBLE);
        mSendEmailTV.setVisibility(View.VISIBLE);

        mProfileCompany.getFacility();

        Fragment wallFragment = new WallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_user_id", mProfileCompany.getId());
        bundle.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
        wallFragment.setArguments(bundle);
        CompanyInfoFragment infoFragment = new CompanyInfoFragment();
        infoFragment.setArguments(bundle);
        HashMap<String, String> infoMap = new HashMap<>();
        // "100" marks an unverified club, "101" a verified one
        infoMap.put("bundle_club_is_verified", "100");

        ProfileClub profileCompany = mProfileCompany;
        if (profileCompany != null) {
            try {
                // An exception from any getter stops filling the map, so later keys stay absent;
                // only the latitude put has its own try, so its failure still lets the longitude
                // put run.
                if (profileCompany.getIsVerified()) {
                    infoMap.put("bundle_club_is_verified", "101");
                }
                infoMap.put("bundle_club_address", mProfileCompany.getAddress());
                infoMap.put("bundle_club_phone_number", "" + mProfileCompany.getPhone());
                infoMap.put("bundle_club_email", mProfileCompany.getContactPersonEmail());
                infoMap.put("club url link bundle key", mProfileCompany.getWebsiteLink());
                infoMap.put("is show company email", String.valueOf(mProfileCompany.getIsShowEmail()));
                infoMap.put("is show company phone", String.valueOf(mProfileCompany.getIsShowPhone()));
                infoMap.put("is show company address", String.valueOf(mProfileCompany.getIsShowAddress()));

                try {
                    infoMap.put("bundle_club_lt", String.valueOf(profileCompany.getLocation().getLat()));

                } catch (Exception e) {

                }
                infoMap.put("bundle_club_long", String.valueOf(profileCompany.getLocation().getLon()));


            } catch (Exception e) {

            }
        }

        mSendEmailTV.setText(getString(R.string.websiteS));
        FragmentFlowUtils.putParcelableCompanyGalleryBundle(infoFragment, "textFacility", mProfileCompany.getGallery(),
                "textInfo", mProfileCompany.getInfo(), infoMap, "bundle_club_detail", isFromTournamentProfileDetail);

        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(infoFragment, getString(R.string.profile_info));

        mViewPager.setAdapter(mPageAdapter);
        mProfileTL.setupWithViewPager(mViewPager);

        // The TabLayout's first child is checked before the cast, and only a LinearLayout strip
        // gets the 2x1 white dividers with 10 px padding between tabs.
        View root = mProfileTL.getChildAt(0);

        if (root instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) root;
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.white));
            drawable.setSize(2, 1);
            layout.setDividerPadding(10);
            layout.setDividerDrawable(drawable);
        }

        // The avatar view is shown only for a non-empty avatar value, and hidden otherwise.
        if (!Strings.isNullOrEmpty(mProfileCompany.getAvatar())) {
            mCompanyAvatarIV.setVisibility(View.VISIBLE);
            ImageBindUtils.setClubProfileAvatar(mContext, mCompanyAvatarIV, mProfileCompany.getAvatar());
        } else {
            mCompanyAvatarIV.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the tab strip, the avatar and the website button and shows a single archive tab; that
     * info fragment receives the facility data and the whole ProfileClub. The golf logo is shown
     * only when getIsVerified returns false, and an exception there leaves it unchanged.
     */
    void initViewForUnregisteredCompany() {
        try {
            if (!mProfileCompany.getIsVerified()) {
                mBackgroundGolfLogoIV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
        mMaskView.setVisibility(View.VISIBLE);
        mProfileTL.setVisibility(View.GONE);
        mSendEmailTV.setVisibility(View.INVISIBLE);

        mCompanyAvatarIV.setVisibility(View.GONE);

        final CompanyInfoFragment infoFragment = new CompanyInfoFragment();

        FragmentFlowUtils.putParcelableFacilityBundle(infoFragment, "textFacility", mProfileCompany.getFacility(),
                "textInfo", mProfileCompany.getInfo(), null, "bundle_club_detail", isFromTournamentProfileDetail, mProfileCompany);

        mPageAdapter.addFragment(infoFragment, getString(R.string.profile_archive));

        mViewPager.setAdapter(mPageAdapter);
        mProfileTL.setVisibility(View.GONE);
    }

    /**
     * Builds the UI before asking for the follow state, and asks only when the profile has a
     * non-empty id.
     */
    @Override
    public void setCompanyProfileView(ProfileClub dataSnapshot) {
        mProfileCompany = dataSnapshot;
        initView();
        if (!Strings.isNullOrEmpty(dataSnapshot.getId())) {
            mPresenter.getFollowingCompanyInfo(dataSnapshot.getId(), mUserId);
        }
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        mHomeActivity.setProgressbarVisibility(visible);
    }

    /**
     * Stores the state even when detached, so onResume can reapply it; the toolbar itself is
     * rebuilt only while an activity is attached. A followed company shows the unfollow text, and
     * an unfollowed one the follow text.
     */
    @Override
    public void setToolbar(boolean isFollow) {
        this.isFollow = isFollow;
        if (getActivity() != null) {
            String btnText = isFollow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow);
            mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                    .buttonRight(R.drawable.bckg_circle_white, btnText, R.color.white, followListener, null, isFollow)
                    .buttonRightIconRight(isFollow, this)
                    .build());
        }
    }

    @Override
    public void setFollowersCount(int followersCount) {
        // For example, a count of 12 shows the followers label followed by " (12)".
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + followersCount + ")");
    }

    @Override
    public void setPresenter(CompanyProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Saves the name for onResume and installs a toolbar with no right buttons, which removes any
     * follow button shown before.
     */
    public void setToolbarCompanyName(String name) {
        companyName = name;
        mHomeActivity.setParentAppearance(new HomeToolbar.ToolbarBuilder(true, false)
                .build());
    }
}

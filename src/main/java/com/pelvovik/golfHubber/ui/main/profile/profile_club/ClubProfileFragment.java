/*
 * Shows one golf club's profile. On view creation it reads the club id from the arguments, creates
 * the presenter and asks it for the profile. When setClubProfileView delivers the profile,
 * initView fills the header and builds the tabs: wall and info for clubs with a uid, and a single
 * info tab otherwise. It then asks for mapped courses, vouchers and follow state. A matching
 * mapped course starts an HTTP facilities query, and the response decides whether the tee-times
 * link is shown. The toolbar follow button, followers, email or pro shop, and tee-times clicks
 * each open another screen or call the presenter.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_club;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ZestMappedCourse;
import com.pelvovik.golfHubber.offerListModule.Utillity.CountryType;
import com.pelvovik.golfHubber.offerListModule.fragment.Tee.tee_country.CountryFragment;
import com.pelvovik.golfHubber.offerListModule.fragment.product.OfferListFragment;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeDataModel;
import com.pelvovik.golfHubber.offerListModule.model.tee_time.TeeTimeModel;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.follow.followers.FollowersFragment;
import com.pelvovik.golfHubber.ui.main.profile.info.InfoFragment;
import com.pelvovik.golfHubber.ui.main.profile.profile_club_proshop.ClubProShopFragment;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.HttpConnector;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.squareup.picasso.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ClubProfileFragment extends Fragment implements ClubProfileContract.View,
        View.OnClickListener, HttpConnector.HttpResponseListener {

    public static final String TAG = "ClubProfileFragment";

    /**
     * getInstance creates a fragment only when none is held, while newInstance replaces the held
     * one on every call.
     */
    private static ClubProfileFragment sInstance;
    @BindView(R.id.iv_background)
    ImageView mBackgroundIV;
    @BindView(R.id.iv_background_golf_logo)
    ImageView mBackgroundGolfLogoIV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_club_adress)
    TextView mClubAdressTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_send_email)
    TextView mSendEmailTV;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_mask)
    View mMaskView;
    @BindView(R.id.view_mask_cropped)
    View mMaskCroppedView;
    @BindView(R.id.iv_club_avatar)
    CircleImageView mClubAvatarIV;

    @BindView(R.id.tv_tee_times)
    TextView tv_tee_times;

    /**
     * Club id from the arguments; checkMappedCourse matches course cids against it, and the pro
     * shop screen is opened with it.
     */
    String clubId;
    /**
     * Stays null until setClubProfileView runs, and onResume uses that null to tell whether the
     * profile has loaded.
     */
    private ProfileClub mProfileClub;
    /**
     * The mapped course whose cid equals clubId, set in checkMappedCourse; onResponse compares its
     * id with each returned tee entry id.
     */
    private ZestMappedCourse mappedCourse;

    private TabPagerAdapter mPageAdapter;

    /**
     * Read from the arguments; decides whether the followers screen is added on top or replaces
     * the current one, and is forwarded to child tabs and push settings.
     */
    private boolean isFromTournamentProfileDetail;

    private HomeActivity mHomeActivity;
    private Context mContext;
    private ClubProfileContract.Presenter mPresenter;
    /**
     * Last follow state passed to setToolbar, reused by onResume to rebuild the toolbar.
     */
    private boolean isFollow;
    /**
     * True once the club is verified or checkVoucher reports vouchers; then the email button opens
     * the pro shop instead of a mail app. It is reset in onCreateView.
     */
    private boolean isVouchers = false;

    private String mUserId;

    /**
     * Created in onCreateView with this fragment as listener, so onResponse and onCancel receive
     * the facilities query outcome.
     */
    private HttpConnector httpConnector;
    /**
     * Stays null unless onResponse finds a tee entry whose id matches the mapped course; only then
     * is the tee-times link shown.
     */
    private TeeDataModel teeDataModel;

    /**
     * Opens the country tee-time screen for this club. The country argument is the value
     * CountryType gives for "UK" when containsCountry() is true, and otherwise the club's own
     * country; checkMappedCourse picks the country the same way.
     */
    @OnClick(R.id.tv_tee_times)
    public void onTeeTimesClick() {
        Fragment fragment = new CountryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("clubId", mProfileClub.getId());
        bundle.putString("club country code", mProfileClub.containsCountry() ?
                CountryType.getType("UK").getNameResId() : mProfileClub.getCountry());
        fragment.setArguments(bundle);

        FragmentFlowUtils.addFragmentNull(
                getActivity().getSupportFragmentManager(),
                fragment, CountryFragment.TAG);
    }

    /**
     * The CheckBox has already toggled when onClick runs, so checked means the user asked to
     * follow. In that case the presenter is told, the label flips to unfollow, the right-hand icon
     * appears and push settings open. Unchecked does the reverse without opening push settings.
     * Nothing happens unless the fragment is attached and the club has an id, and any exception is
     * swallowed.
     */
    private View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isAdded() && !Strings.isNullOrEmpty(mProfileClub.getId())) {
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked()) {
                        mPresenter.followClub(mProfileClub.getId(), mUserId);

                        checkBox.setText(getString(R.string.toolbar_unfollow));
                        checkBox.setChecked(true);
                        mHomeActivity.setBtnRightIconRightVisibility(true);

                        gotoPushSettings();
                    } else {
                        mPresenter.unfollowClub(mProfileClub.getId(), mUserId);
                        checkBox.setText(getString(R.string.toolbar_follow));
                        checkBox.setChecked(false);
                        mHomeActivity.setBtnRightIconRightVisibility(false);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Lists the club's followers, passing the club id under the user_id key. From a tournament
     * detail the screen is added on top; otherwise it replaces the current fragment with no
     * transition.
     */
    @OnClick(R.id.tv_followers)
    public void onFollowersClick() {

        HomeActivity.resetSearch = true;
        Fragment fragment = FollowersFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("user_id", mProfileClub.getId());
        args.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);
        fragment.setArguments(args);
        if (isFromTournamentProfileDetail)
            FragmentFlowUtils.addFragmentNull(
                    getActivity().getSupportFragmentManager(),
                    fragment,
                    FollowersFragment.TAG
            );
        else FragmentFlowUtils.replaceFragment(
                getActivity().getSupportFragmentManager(),
                fragment,
                FollowersFragment.TAG,
                FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * In voucher mode it opens the pro shop for clubId, but only when the profile id is non-blank.
     * Otherwise it offers a mail chooser addressed to the club's contact email through a mailto
     * URI.
     */
    @OnClick(R.id.tv_send_email)
    public void onSendEmailClicked() {
        if (isVouchers) {
            if (mProfileClub.getId() != null && !mProfileClub.getId().trim().equalsIgnoreCase("")) {
                Fragment frag = ClubProShopFragment.newInstance(clubId);
                FragmentFlowUtils.addFragmentNull(
                        getActivity().getSupportFragmentManager(),
                        frag, OfferListFragment.TAG);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", mProfileClub.getContactPersonEmail(), null));
            startActivity(Intent.createChooser(intent, getString(R.string.club_profile_fragm_email_chooser_title)));

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_profile, container, false);
        ButterKnife.bind(this, view);
        // Cleared on each view creation so a reused instance starts in email mode until the new
        // profile or voucher answer says otherwise.
        isVouchers = false;
        mContext = getContext();
        mHomeActivity = (HomeActivity) getActivity();
        // The presenter is not stored here, yet the lines below call mPresenter, so its
        // constructor has to hand itself back through setPresenter.
        new ClubProfilePresenter(mContext, this);
        httpConnector = new HttpConnector(mContext, this, null, null);
        // getArguments() must be non-null and should carry bundle_club_id; the profile answer
        // arrives in setClubProfileView.
        clubId = getArguments().getString("bundle_club_id");
        isFromTournamentProfileDetail = getArguments().getBoolean("isFromTournametDetail", false);
        mPresenter.getClubProfile(clubId);
        // Current user's id, used by the follow, unfollow and follow-state calls.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");
        // Shows a bare toolbar until the profile is loaded.
        setToolbarClubName("");
        return view;
    }

    public static ClubProfileFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ClubProfileFragment();
        }
        return sInstance;
    }

    public static ClubProfileFragment newInstance() {
        sInstance = new ClubProfileFragment();
        return sInstance;
    }

    @Override
    public void setPresenter(ClubProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The toolbar belongs to the activity, so it is set again on each resume. With a loaded
     * profile the follow button is restored. Coming from a tournament detail without a profile,
     * the bare toolbar is restored with the stored name. subscribe is balanced by unsubscribe in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (isFromTournamentProfileDetail) {
            if (mProfileClub != null) {
                setToolbar(isFollow);
            } else {
                setToolbarClubName(clubName);
            }
        } else {
            if (mProfileClub != null) {
                setToolbar(isFollow);
            }
        }
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    /**
     * Does nothing once detached. An empty uid selects the single-tab layout; otherwise the wall
     * and info tabs are built.
     */
    void initView() {
        if (isAdded()) {
            setToolbarClubName(mProfileClub.getName());
            mPageAdapter = new TabPagerAdapter(getChildFragmentManager());

            if (Strings.isNullOrEmpty(mProfileClub.getUid())) {
                initViewForUnregisteredClub();
            } else {
                initViewForRegisteredClub();
            }

            if (mProfileClub.getName() != null)
                mClubNameTV.setText(mProfileClub.getName());

            // A non-blank street address is shown as is. Otherwise city, state and country are
            // joined with nulls treated as empty, e.g. city Leeds, no state and country UK gives
            // "Leeds , , UK".
            String adress = mProfileClub.getAddress();
            if (adress == null) adress = "";
            if (adress != null && !adress.trim().equalsIgnoreCase("")) {
                mClubAdressTV.setText(adress);
            } else {
                String city = mProfileClub.getCity();
                String state = mProfileClub.getState();
                String country = mProfileClub.getCountry();
                if (city == null) city = "";
                if (state == null) state = "";
                if (country == null) country = "";
                String fullAddress = city + " , " + state + ", " + country;
                mClubAdressTV.setText(fullAddress);
            }
            // Unverified clubs get a fixed placeholder image, and verified ones load their own
            // background. If that load fails, the mask overlay is hidden.
            if (!mProfileClub.getIsVerified()) {
                mBackgroundIV.setImageDrawable(getResources().getDrawable(R.mipmap.image_android));
            } else {
                ImageBindUtils.setClubProfileBackground(mContext,
                        mBackgroundIV,
                        mProfileClub.getBackground(),
                        new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                mMaskView.setVisibility(View.GONE);
                            }
                        });
            }

        }

    }

    /**
     * The wall and info tabs share one argument bundle holding the club id and tournament flag,
     * while contact fields for the info tab are collected in stringMap.
     */
    void initViewForRegisteredClub() {
        mProfileTL.setVisibility(View.VISIBLE);

        mProfileClub.getFacility();

        Fragment wallFragment = new WallFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_user_id", mProfileClub.getId());
        bundle.putBoolean("isFromTournametDetail", isFromTournamentProfileDetail);

        wallFragment.setArguments(bundle);

        Fragment infoFragment = new InfoFragment();

        infoFragment.setArguments(bundle);

        HashMap<String, String> stringMap = new HashMap<>();
        // The verified flag is passed as a string: "100" by default, replaced by "101" when
        // getIsVerified() is true.
        stringMap.put("bundle_club_is_verified", "100");

        if (mProfileClub != null) {
            try {
                if (mProfileClub.getIsVerified()) {
                    stringMap.put("bundle_club_is_verified", "101");
                }
                stringMap.put("bundle_club_address", mProfileClub.getAddress());
                stringMap.put("bundle_club_phone_number", "" + mProfileClub.getDb_phone());
                stringMap.put("bundle_club_email", mProfileClub.getContactPersonEmail());
                stringMap.put("club url link bundle key", mProfileClub.getWebsiteLink());
                // A failed latitude read is ignored on its own. Any other failure in the outer try
                // skips the remaining puts and keeps what was already stored.
                try {
                    stringMap.put("bundle_club_lt", String.valueOf(mProfileClub.getLocation().getLat()));
                } catch (Exception e) {

                }
                stringMap.put("bundle_club_long", String.valueOf(mProfileClub.getLocation().getLon()));

            } catch (Exception e) {

            }
        }


        // Verified clubs switch the email button to the pro shop label and mode, and an exception
        // from getIsVerified counts as not verified. checkVoucher can still turn the mode on
        // later.
        try {
            if (mProfileClub.getIsVerified()) {
                mSendEmailTV.setText(getString(R.string.proshopS));
                isVouchers = true;
            } else {
                isVouchers = false;
            }
        } catch (Exception e) {
            isVouchers = false;
        }


        FragmentFlowUtils.putParcelableFacilityBundle(infoFragment, "textFacility",
                mProfileClub.getFacility(), "textInfo", mProfileClub.getInfo(),
                stringMap, "bundle_club_detail", isFromTournamentProfileDetail,
                mProfileClub);


        // Tabs appear in the order added, wall then info, and the adapter is filled before
        // setAdapter so the ViewPager sees both pages.
        mPageAdapter.addFragment(wallFragment, getString(R.string.profile_wall));
        mPageAdapter.addFragment(infoFragment, getString(R.string.profile_info));


        mViewPager.setAdapter(mPageAdapter);
        mProfileTL.setupWithViewPager(mViewPager);

        // The TabLayout's first child is its tab strip; when it is a LinearLayout, a 2x1 white
        // divider with padding 10 is drawn between the tabs.
        View tabStrip = mProfileTL.getChildAt(0);

        if (tabStrip instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) tabStrip;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.white));
            drawable.setSize(2, 1);

            linearLayout.setDividerPadding(10);
            linearLayout.setDividerDrawable(drawable);
        }

        // Shown only when the club has an avatar: unverified clubs get a fixed logo in its place
        // and verified ones load the URL. Without one, the space stays reserved as INVISIBLE.
        if (!Strings.isNullOrEmpty(mProfileClub.getAvatar())) {
            mClubAvatarIV.setVisibility(View.VISIBLE);
            if (!mProfileClub.getIsVerified()) {
                mClubAvatarIV.setImageResource(R.mipmap.admin_logo);
            } else
                ImageBindUtils.setClubProfileAvatar(mContext, mClubAvatarIV, mProfileClub.getAvatar());
        } else {
            mClubAvatarIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clubs without a uid get a single info tab titled with the archive string and no contact map.
     * The tabs, email button and avatar are hidden.
     */
    void initViewForUnregisteredClub() {
        try {
            mProfileClub.getIsVerified();
        } catch (Exception e) {
        }

        mProfileTL.setVisibility(View.GONE);
        mSendEmailTV.setVisibility(View.INVISIBLE);
        mClubAvatarIV.setVisibility(View.INVISIBLE);


        Fragment infoFragment = new InfoFragment();

        FragmentFlowUtils.putParcelableFacilityBundle(infoFragment, "textFacility",
                mProfileClub.getFacility(), "textInfo", mProfileClub.getInfo(), null,
                "bundle_club_detail", isFromTournamentProfileDetail,
                mProfileClub);

        mPageAdapter.addFragment(infoFragment, getString(R.string.profile_archive));

        mViewPager.setAdapter(mPageAdapter);
        mProfileTL.setVisibility(View.GONE);
    }

    /**
     * mProfileClub is set before the follow-up requests because their results, in
     * checkMappedCourse and the follow button, read it. Voucher and follow-state requests go out
     * only when the club has an id, since both are keyed by it.
     */
    @Override
    public void setClubProfileView(ProfileClub profile_club) {
        mProfileClub = profile_club;
        initView();

        mPresenter.fetchMappedCourse();

        if (!Strings.isNullOrEmpty(profile_club.getId())) {

            mPresenter.getVoucher(profile_club.getId());

            mPresenter.getFollowingClubInfo(profile_club.getId(), mUserId);
        }

    }

    @Override
    public void setProgressbarVisibility(boolean isVisible) {
        mHomeActivity.setProgressbarVisibility(isVisible);
    }

    /**
     * Receives clicks on the toolbar's right-hand icon, which setToolbar wires to this fragment,
     * and opens push settings.
     */
    @Override
    public void onClick(View v) {
        gotoPushSettings();
    }

    private void gotoPushSettings() {
        // club data type: 2 for clubs without uid, 1 for registered clubs
        int typ = Strings.isNullOrEmpty(mProfileClub.getUid()) ? 2 : 1;

        FragmentFlowUtils.gotoPushSettingsReplace(mHomeActivity.getSupportFragmentManager(),
                typ, mProfileClub.getId(), isFromTournamentProfileDetail);
    }

    /**
     * Stores the follow state for onResume, then builds a toolbar only while an activity is
     * attached. Its right button reads unfollow when following and follow otherwise, and is wired
     * to followListener. The extra icon is shown only when following.
     */
    @Override
    public void setToolbar(boolean isFollow) {
        this.isFollow = isFollow;
        if (getActivity() != null) {
            String btnRightText = isFollow ? getString(R.string.toolbar_unfollow) :
                    getString(R.string.toolbar_follow);

            mHomeActivity.setParentAppearance(
                    new HomeToolbar.ToolbarBuilder(true, false)
                            .buttonRight(R.drawable.bckg_circle_white,
                                    btnRightText,
                                    R.color.white,
                                    followListener,
                                    null, isFollow)
                            .buttonRightIconRight(isFollow, this)
                            .build()
            );
        }
    }

    @Override
    public void setFollowersCount(int count) {
        // Appends the count in parentheses to the followers label, e.g. 12 gives "<label> (12)".
        mFollowersTV.setText(mContext.getString(R.string.profile_tab_followers_btn) + " (" + count + ")");
    }

    /**
     * Takes the first mapped course whose cid equals clubId, keeps it, and queries facilities for
     * the club's country, chosen as in onTeeTimesClick. With no match no request is sent and the
     * tee-times link is left as it is.
     */
    @Override
    public void checkMappedCourse(Map<String, ZestMappedCourse> m) {
        for (ZestMappedCourse mc : m.values()) {
            if (mc.getCid().equals(clubId)) {
                mappedCourse = mc;
                requestClubM(mProfileClub.containsCountry() ?
                        CountryType.getType("UK").getNameResId() : mProfileClub.getCountry());
                break;
            }
        }
    }

    /**
     * True makes the email button a visible pro shop entry. False hides it but leaves isVouchers
     * as it was, so a verified club keeps pro shop mode.
     */
    @Override
    public void checkVoucher(Boolean v) {
        if (v) {
            mSendEmailTV.setText(getString(R.string.proshopS));
            isVouchers = true;
            mSendEmailTV.setVisibility(View.VISIBLE);
        } else {
            mSendEmailTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Last name given to setToolbarClubName; onResume passes it back when returning from a
     * tournament detail before the profile has loaded.
     */
    private String clubName;

    /**
     * Only records the name; the toolbar built here has no buttons, just the ToolbarBuilder(true,
     * false) defaults.
     */
    public void setToolbarClubName(final String name) {
        clubName = name;

        mHomeActivity.setParentAppearance(
                new HomeToolbar.ToolbarBuilder(true, false)
                        .build()
        );
    }

    /**
     * Shows progress and requests the facilities of one country, e.g. GB gives the query
     * facilities?country=GB. The outcome arrives in onResponse or onCancel, and both hide progress
     * again.
     */
    private void requestClubM(String country) {
        setProgressbarVisibility(true);
        String query = String.format("facilities?country=%s", country);

        httpConnector.getCourse(0, query, null);
    }

    /**
     * Parses the body as TeeTimeModel and keeps the last tee entry whose id matches the mapped
     * course. Gson returns null for empty content, which skips the loop. The tee-times link is
     * shown only when teeDataModel is set.
     */
    @Override
    public void onResponse(int type, int responseCode, String content) throws JSONException {
        setProgressbarVisibility(false);

        Gson gson = new GsonBuilder().create();

        TeeTimeModel rootModel = gson.fromJson(content, TeeTimeModel.class);

        if (rootModel != null)
            for (TeeDataModel model : rootModel.data) {
                if (mappedCourse.getId() == model.id) {
                    teeDataModel = model;
                }
            }

        if (teeDataModel == null)
            tv_tee_times.setVisibility(View.GONE);
        else
            tv_tee_times.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponsePosition(int type, int responseCode, String content, int position) throws JSONException {

    }

    /**
     * A cancelled request hides progress and the tee-times link.
     */
    @Override
    public void onCancel(boolean isCanceled) {
        setProgressbarVisibility(false);

        tv_tee_times.setVisibility(View.GONE);
    }

}

/*
 * Shows one scorecard participant's profile inside ScorecardActivity: a header with avatar, names,
 * rank and a colored handicap badge, and a ViewPager holding the scorecard table plus, outside
 * match play, a stats page. onCreateView reads the bundle arguments and the handicaps from the
 * activity, fills the header right away for manual players, creates a UserProfilePresenter with
 * this view and builds the pager. For players that are not manual, setPresenter requests the
 * remote profile, and setUserProfileView later refills the header, rebuilds the pager and sets up
 * the toolbar with follow and chat controls. Radio buttons and page swipes keep the pager and the
 * indicator views in step.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.common.WithoutTitlePagerAdapter;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileContract;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfilePresenter;
import com.pelvovik.golfHubber.ui.main.profile.stats.StatsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay.MatchPlayProfileScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerProfileFragment extends Fragment implements
        UserProfileContract.View, ViewPager.OnPageChangeListener{

    public static final String TAG = PlayerProfileFragment.class.getSimpleName();

    @BindView(R.id.indicatorInfo)
    View indicatorInfo;
    @BindView(R.id.indicatorStart)
    View indicatorStart;
    @BindView(R.id.my_appbar_container)
    AppBarLayout my_appbar_container;

    @BindView(R.id.view_pager)
    ViewPager mPager;

    @BindView(R.id.tv_username)
    TextView mUserNameTV;

    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;

    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;

    @BindView(R.id.tv_rank)
    TextView mRankTV;

    @BindView(R.id.tv_chat)
    TextView mChatTV;

    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;

    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;

    @BindView(R.id.view4)
    View view4;

    /**
     * Assigned in setPresenter; the profile request and followListener both use it, so they depend
     * on setPresenter having run.
     */
    private UserProfileContract.Presenter mPresenter;
    private WithoutTitlePagerAdapter mPageAdapter;
    private ProfileUser mUserProfile;
    private ScorecardActivity mScorecardActivity;

    /**
     * Id of the signed-in user, read from preferences; mParticipantId is the profiled participant
     * and is compared against it to detect the user's own profile.
     */
    private String mUserId;
    private String mUserRank;
    private boolean mIsManual;
    private String mParticipantId;
    /**
     * Boxed, but always filled from the primitive bundle getter with a default of false, and
     * forwarded to the table page.
     */
    private Boolean isPlayerProfile;
    private String mUserName;
    private String mOwnerId;
    /**
     * Scorecard table page of the pager outside match play; replaced each time setupViewPager
     * runs.
     */
    ScorecardTableFragment tableFragment;
    private String imageProfile;
    /**
     * Rounded current and original handicaps of the participant, taken from the activity; when
     * they are equal and zero for a pro, the badge shows the PGA label instead of a number.
     */
    private float mHandicap;
    private float mHandicapOriginal;
    /**
     * Pro flag: for manual players it means both handicaps are zero, for other players it is
     * copied from the loaded profile before the pager is rebuilt, and in both cases it is passed
     * to the table page.
     */
    private boolean isProm = false;
    private Context mContext;

    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;

    private int mNettoScore = 0;
    private boolean showBackBtn = false;
    private boolean hideFollowBtn;
    /**
     * Default only; onCreateView overwrites it with the bundle value, which is null when the key
     * is absent.
     */
    private String mHoleNumber = "0";

    /**
     * Toolbar title, set in setUserProfileView only outside match play; while it is empty the
     * toolbar falls back to the event name or the profile name.
     */
    private String name;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the shared scorecard fragment instance to switch its current-hole toolbar off once
        // this profile is gone.
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player_profile, container, false);
        ButterKnife.bind(this, root);
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();

        // The user_id argument carries the participant id, not the signed-in user's id, which is
        // read from preferences below.
        mParticipantId = getArguments().getString("user_id");
        mUserRank = getArguments().getString("bundle_rank");
        isPlayerProfile = getArguments().getBoolean("BUNDLE_PLAYER_PROFILE", false);
        mUserId = SharedPreferencesUtils.getStringFromPreferences(getActivity(), "user_id");

        mUserName = getArguments().getString("bundle_user_name");
        imageProfile = getArguments().getString("BUNDLE_USER");
        mIsManual = getArguments().getBoolean("bundle_is_manual", false);

        mNettoScore = getArguments().getInt("bundle_netto");
        showBackBtn = getArguments().getBoolean("BUNDLE_BACK_BUTTON", false);
        hideFollowBtn = getArguments().getBoolean("BUNDLE_FOLLOW_BUTTON", false);
        mHoleNumber = getArguments().getString("bundle_thru");

        // Both values come from the activity by participant id and are rounded with HandicapUtils,
        // so the equality checks here and in setHandicap compare rounded values.
        mHandicap = HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicap(mParticipantId).floatValue());
        mHandicapOriginal = HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicapOriginal(mParticipantId).floatValue());

        // Manual players get no remote profile request (see setPresenter), so their header is
        // filled now from the arguments; when both handicaps are 0 the player counts as pro and
        // gets the orange badge.
        if (mIsManual) {
            if (mHandicap == 0 && mHandicapOriginal == 0)
                isProm = true;
            setupManualUserView();
        }

        if (mParticipantId != null && mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
            setupManualSelfView();
        }

        // setPresenter stores the presenter this view receives and starts the profile load from
        // there.
        new UserProfilePresenter(this, mContext);
        // Locks the host activity to portrait while the profile is shown.
        mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Built now with the isProm value taken from the arguments; setUserProfileView builds it
        // again once the profile arrives.
        setupViewPager();
        return root;
    }

    /**
     * Match play hides the app bar, both indicators and view4 entirely. Otherwise start stands for
     * page 0 (table) and shows indicatorStart, and page 1 shows indicatorInfo; INVISIBLE keeps the
     * hidden indicator's space, so the layout does not shift.
     */
    private void indicatorVisibilityM(boolean start) {
        if (mScorecardActivity.getTournamentScorecard().getType().intValue() == ScorecardType.MATCHPLAY.getValue()) {
            my_appbar_container.setVisibility(View.GONE);
            indicatorInfo.setVisibility(View.GONE);
            indicatorStart.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        } else {
            if (start) {
                indicatorInfo.setVisibility(View.INVISIBLE);
                indicatorStart.setVisibility(View.VISIBLE);
            } else {
                indicatorInfo.setVisibility(View.VISIBLE);
                indicatorStart.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnCheckedChanged({R.id.scorecardRadioPlayer, R.id.statRadioPlayer})
    public void onCheckChange(CompoundButton button, boolean selected) {
        // Acts only on a button becoming selected, so the uncheck event of the other radio does
        // not move the pager; position 0 is the table page and position 1 the stats page.
        if (mPageAdapter != null && selected) {
            switch (button.getId()) {
                case R.id.scorecardRadioPlayer: {
                    mPager.setCurrentItem(0);
                }
                break;
                case R.id.statRadioPlayer: {
                    mPager.setCurrentItem(1);
                }
                break;
            }
        }
    }

    /**
     * The leaderboard maps an outer key to a map keyed by participant id. The method returns the
     * outer key whose inner map holds mParticipantId, the last such key if several do, or an empty
     * string when nothing matches or the leaderboard is null or empty.
     */
    private String getOwnerId(ScorecardBase sc) {
        String id = "";
        if (sc.getLeaderboard() != null && sc.getLeaderboard().size() > 0) {
            for (Map.Entry<String, Map<String, Leaderboard>> item1 : sc.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> item2 : item1.getValue().entrySet()) {
                    if (item2.getKey().equals(mParticipantId)) {
                        id = item1.getKey();
                    }
                }
            }
        }
        return id;
    }

    /**
     * Creates a fresh adapter on each call, so the pages from an earlier call are replaced when it
     * runs again.
     */
    private void setupViewPager() {
        mPageAdapter = new WithoutTitlePagerAdapter(getChildFragmentManager());
        String userId = "";
        boolean contains = false;

        // First pass: when the profiled participant is the signed-in user and some participant's
        // owner id equals that id, that owner id is used. Otherwise a second pass takes the owner
        // id of the participant whose id equals mParticipantId. Example: viewing participant p2,
        // owned by u7, gives userId u7; with no match userId stays empty.
        for (Participant p : mScorecardActivity.getAllPlayers()) {
            if (p.getOwnerId().equals(mParticipantId) && mParticipantId.equals(mUserId)) {
                userId = p.getOwnerId();
                contains = true;
            }
        }

        if (!contains) {
            for (Participant p : mScorecardActivity.getAllPlayers()) {
                if (p.getId().equals(mParticipantId)) {
                    userId = p.getOwnerId();
                }
            }
        }

        // Any exception while building the pages is only logged, and the pager is then left
        // without the new adapter.
        try {

            // Match play gets a single table page and no stats page, so the pager holds one item.
            if (mScorecardActivity.getTournamentScorecard().getType().intValue() == ScorecardType.MATCHPLAY.getValue()) {
                MatchPlayProfileScorecardTableFragment matchPlayProfileScorecardTableFragment = MatchPlayProfileScorecardTableFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("user_id", userId);
                args.putString("bundle_participant_id", mParticipantId);
                matchPlayProfileScorecardTableFragment.setArguments(args);
                mPageAdapter.addFragment(matchPlayProfileScorecardTableFragment);
            } else {
                tableFragment = new ScorecardTableFragment();
                Bundle args = new Bundle();
                args.putString("user_id", userId);
                args.putString("bundle_participant_id", mParticipantId);
                args.putBoolean("bundle_is_manual", mIsManual);
                args.putBoolean("bundle_is_pro_m", isProm);
                args.putString("bundle_rank", mUserRank);
                args.putInt("bundle_netto", mNettoScore);
                args.putString("bundle_thru", mHoleNumber);
                args.putBoolean("BUNDLE_PLAYER_PROFILE", isPlayerProfile);
                args.putBoolean("check is from profile or other place", true);
                tableFragment.setArguments(args);
                mPageAdapter.addFragment(tableFragment);
            }

            ScorecardBase sc = mScorecardActivity.getTournamentScorecard();

            // Stats mode. In a tournament it is the main user when the resolved owner id equals
            // the participant id, which the first pass above produces for the signed-in user's own
            // entry. Outside tournaments the participant id is compared with the stored user id.
            String type;
            if (mScorecardActivity.isTournament()) {
                type = userId.equals(mParticipantId) ? "stats_tournament_main_user" : "stats_tournament_other_user";
            } else {
                type = mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))
                        ? "stats_scorecard_current_user" : "stats_scorecard_other_user";
            }

            sc.getMainParticipants();
            // The stats page is added second, which matches position 1 as used by onCheckChange
            // and onPageSelected.
            if (mScorecardActivity.getTournamentScorecard().getType().intValue() != ScorecardType.MATCHPLAY.getValue()) {
                StatsFragment statsFragment = StatsFragment
                        .newInstance(type, mParticipantId, userId, sc.getType(), sc.getId(), mNettoScore);
                mPageAdapter.addFragment(statsFragment);
            }

            mPager.setAdapter(mPageAdapter);
            mPager.addOnPageChangeListener(this);
            // The pager opens on page 0, so the start indicator is shown first.
            indicatorVisibilityM(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setPresenter(UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
        // Manual participants are shown only from bundle data through setupManualUserView, so no
        // remote profile is requested for them; the toolbar title uses the bundle name until a
        // profile arrives.
        if (!mIsManual)
            mPresenter.getUserProfile(mParticipantId);
        mScorecardActivity.setToolbarAddScorePlayer(mUserName);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(Exception e) {

    }

    @Override
    public void goToConversation(Conversation conversation) {

    }

    @Override
    public void setFollowersCount(int count) {

    }

    @Override
    public void setFollowingCount(int count) {

    }

    @Override
    public void setUserProfileView(ProfileUser userProfile, boolean isFollow) {
        // Any exception in the update is swallowed. A null userProfile, for example, passes the
        // first guard and still rebuilds the pager, but the first getter called on it ends the
        // update.
        try {
            if (userProfile != null) {
                try {
                    isProm = userProfile.isPro();
                } catch (Exception e) {
                }
            }
            // Rebuilt after isProm is refreshed, so the new table page receives the profile's pro
            // flag.
            setupViewPager();
            mUserProfile = userProfile;

            if (mUserRank != null) {
                mRankTV.setVisibility(View.VISIBLE);
                mRankTV.setText(getString(R.string.player_profille_leaderboard_rank) + mUserRank);
            }

            // The shared user name prefers the full name and falls back to the username when the
            // full name is null or empty.
            if (!TextUtils.isEmpty(userProfile.getFullName())) {
                DataManager.getInstance().setUserName(userProfile.getFullName());
            } else {
                DataManager.getInstance().setUserName(userProfile.getUsername());
            }

            // Only outside match play does this name become the toolbar title; in match play name
            // stays unset and the branches below choose the title.
            if (mScorecardActivity.getTournamentScorecard().getType().intValue() != ScorecardType.MATCHPLAY.getValue()) {
                setName(DataManager.getInstance().getUserName());
            }


            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, userProfile.getAvatar(),
                    userProfile.getFirstName(), userProfile.getLastName());
            ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, userProfile.getBackground());

            mUserNameTV.setText("@" + userProfile.getUsername());
            mFullNameTV.setText(userProfile.getFullName());

            setHandicap(userProfile);

            // With a name and the back button requested, the own profile or a hidden follow button
            // gets the plain add-score toolbar. Another user gets a follow toggle, labeled
            // Unfollow when already followed, and the chat button.
            if (!TextUtils.isEmpty(getName())) {
                mScorecardActivity.setToolbar(getName());
                if (showBackBtn) {
                    if (userProfile.getId().equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
                        mScorecardActivity.setToolbarAddScorePlayer(getName());
                    } else {
                        if (hideFollowBtn) {
                            mScorecardActivity.setToolbarAddScorePlayer(getName());
                        } else {
                            String followBtnText = isFollow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow);
                            mScorecardActivity.setToolbar(getName(), followBtnText, R.drawable.bckg_rect_rounded_white,
                                    R.color.white, followListener);
                            mChatTV.setVisibility(View.VISIBLE);
                        }

                    }
                }
            } else if (this.mScorecardActivity.getTournamentScorecard().getType().intValue()
                    == ScorecardType.MATCHPLAY.getValue() && this.mScorecardActivity.isTournament()) {
                // No name set and a match-play tournament: the toolbar shows the event name.
                this.mScorecardActivity.setToolbar(this.mScorecardActivity.mTournament.getEventName());
            } else {
                // Own profile: the title is the bundle name, or the full name when the bundle name
                // is null or empty, and chat stays hidden.
                if (userProfile.getId().equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
                    mScorecardActivity.setToolbar(Strings.isNullOrEmpty(mUserName) ? userProfile.getFullName() : mUserName);
                    setupManualSelfView();
                } else {
                    if (this.mScorecardActivity.getTournamentScorecard().getType().intValue()
                            == ScorecardType.MATCHPLAY.getValue() && this.mScorecardActivity.isTournament()) {
                        this.mScorecardActivity.setToolbar(this.mScorecardActivity.mTournament.getEventName());
                    } else {
                        // Another user's profile: a follow toolbar titled with the full name, with
                        // chat hidden.
                        String followBtnText = isFollow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow);
                        mScorecardActivity.setToolbar(userProfile.getFullName(), followBtnText, R.drawable.bckg_rect_rounded_white,
                                R.color.white, followListener);
                        mChatTV.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Toolbar follow control. The clicked view is a CheckBox whose checked state has already
     * toggled, so checked means the user just chose to follow and the label turns to Unfollow,
     * while unchecked means unfollow.
     */
    View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // notify presenter
            CheckBox cb = (CheckBox) view;
            if (cb.isChecked()) {
                mPresenter.followUser(mParticipantId);
                cb.setText(getString(R.string.toolbar_unfollow));
                cb.setChecked(true);
            } else {
                mPresenter.unfollowUser(mParticipantId);
                cb.setText(getString(R.string.toolbar_follow));
                cb.setChecked(false);
            }
            mScorecardActivity.setToolbarPlayerProfile("Unfollow",
                    R.drawable.bckg_rect_rounded_white);
        }

    };

    /**
     * Chooses the badge from rounded handicaps. If the profile id is a key among the activity's
     * own players, it compares the participant's index-based handicap with that player's original
     * handicap; otherwise it compares mHandicap with mHandicapOriginal. Only a pro whose two
     * values are equal and zero gets the orange PGA label; every other case shows the first value
     * in green. Example: 0.0 and 0.0 for a pro gives orange, and 12.3 and 11.0 gives green 12.3.
     */
    private void setHandicap(ProfileUser userProfile) {
        List<Participant> players = mScorecardActivity.getMyPlayers();
        // Keyed by participant id and looked up below with the profile's id.
        Map<String, Participant> mPlayerMap = new HashMap<>();
        for (Participant p : players) {
            mPlayerMap.put(p.getId(), p);
        }
        Drawable drawable;

        if (mPlayerMap.containsKey(userProfile.getId())) {
            Float handicapIndexOriginal = (float) HandicapUtils.getRoundOfHandi(mScorecardActivity.getParticipantHandicapIndi(mParticipantId).floatValue());
            Float handicapOriginal = (float) HandicapUtils.getRoundOfHandi(mPlayerMap.get(userProfile.getId()).getHandicapOriginal().floatValue());
            if (handicapIndexOriginal.equals(handicapOriginal)) {
                if (userProfile.isPro() && handicapIndexOriginal == 0) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    mHandicapTV.setText(HandicapUtils.display(handicapIndexOriginal));
                }
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(handicapIndexOriginal));
            }
        } else {
            if (mHandicap == mHandicapOriginal) {
                if (userProfile.isPro() && mHandicap == 0) {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    mHandicapTV.setText(HandicapUtils.display(mHandicap));
                }
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(mHandicap));
            }
        }

        // Made visible only after its background and text have been set.
        mHandicapFL.setBackground(drawable);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReportSuccessView() {

    }

    @Override
    public void onGetStories(ArrayList<StoryModel> lstStory) {

    }

    /**
     * Hides the chat button; called when the participant is the signed-in user.
     */
    public void setupManualSelfView() {
        mChatTV.setVisibility(View.GONE);
    }

    /**
     * Fills the header from bundle values only: the BUNDLE_USER string as avatar with the bundle
     * name passed as first name, a placeholder background, an empty username line and the bundle
     * name as full name. The badge is orange with the PGA label when isProm is set (both handicaps
     * 0), and otherwise shows mHandicap in green.
     */
    public void setupManualUserView() {
        mChatTV.setVisibility(View.GONE);
        if (mUserRank != null) {
            mRankTV.setVisibility(View.VISIBLE);
            mRankTV.setText(getString(R.string.player_profille_leaderboard_rank) + mUserRank);
        }
        ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, imageProfile,
                mUserName, "");
        mProfileBackgroundIV.setImageResource(R.drawable.placeholder_profile_background);
        mUserNameTV.setText("");
        mFullNameTV.setText(mUserName);

        Drawable drawable;
        if (isProm) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setText(HandicapUtils.display(mHandicap));
        }

        mHandicapFL.setBackground(drawable);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressbarVisibility(boolean progress) {
        // Delegates to the host activity's progress bar.
        mScorecardActivity.setProgressbarVisibility(progress);
    }

    @OnClick(R.id.tv_chat)
    public void onChatClick() {
        // Ignored until the remote profile has loaded, so manual players never open chat. For the
        // user's own entry it opens ChatActivity with no partner; otherwise it opens a
        // conversation with this participant under the profile's full name.
        if (mUserProfile == null) return;
        if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
            ChatActivity.start(mContext);
        } else {
            ChatActivity.start(mContext, mParticipantId, mUserProfile.getFullName());
        }
    }


    @Override
    public void onUserProfileSuccess() {
        // onResume here only calls through to the superclass.
        onResume();
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicators in step with swipes as well as with the radio buttons.
        if (position == 0) {
            indicatorVisibilityM(true);
        } else {
            indicatorVisibilityM(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the title stored by setUserProfileView; null until then.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Shows a team's profile header inside a scorecard or leaderboard screen, with a single pager page
 * that holds the team scorecard table. onCreateView binds the views and finds the host activity.
 * It then reads the fragment arguments and fills the header from the static team profile on
 * ScorecardActivity. Next it builds the pager and starts an asynchronous team lookup in
 * ProfilesCache, which rewrites the name and avatars when it returns. The host may be a
 * ScorecardActivity or a LeaderboardActivity, and whichever cast succeeds supplies the handicap,
 * the player list and scorecard loading. Arguments must be attached before the view is created,
 * because every read goes through getArguments().
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.remote.Conversation;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileUser;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileContract;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfilePresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeamProfileFragmentScoreCardFragment extends Fragment implements UserProfileContract.View {

    public static final String TAG = TeamProfileFragmentScoreCardFragment.class.getSimpleName();
    /**
     * Set to the most recent fragment returned by getInstance; setToolbar and onCreateView only
     * touch the host toolbar while it is non-null.
     */
    private static TeamProfileFragmentScoreCardFragment sInstance;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_chat)
    TextView mChatTV;
    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.iv_popup)
    ImageView mPopupIV;
    @BindView(R.id.tv_rank)
    TextView mRankTV;
    @BindView(R.id.profile_tb)
    Toolbar mProfileTb;
    Context mContext;
    /**
     * Owner id of the team, read from the "mOwnerId" argument in getTeamDetail and used as the key
     * for the team profile lookup.
     */
    String mOwnerId = "";
    /**
     * Copied from the static ScorecardActivity.mTeamprofile in onCreateView; it may be null, and
     * then setupTeamView leaves both avatars untouched.
     */
    public ProfileUser mTeamprofile;
    private UserProfileContract.Presenter mPresenter;
    private String mParticipantId;
    /**
     * Handicap of this participant as reported by the host activity; it stays null when neither
     * host cast succeeded.
     */
    private Float mHandicap;
    private ProfileUser mUserProfile;
    private TabPagerAdapter mPageAdapter;
    /**
     * onCreateView sets only one of mScorecardActivity and mLeaderboardActivity, depending on the
     * class of the host activity.
     */
    private ScorecardActivity mScorecardActivity;
    private String mUserRank;
    private String mUserName;
    private ArrayList<Profile> mProfileList;
    private ArrayList<Float> mHandicap1;
    /**
     * True when the "bundle_is_manual" argument is set; it makes setPresenter skip the remote
     * profile fetch.
     */
    private boolean mIsManual;
    private LeaderboardActivity mLeaderboardActivity;
    private ArrayList<Participant> mParticipantIdList;
    /**
     * The netto score and the "bundle_thru" value are not used here but are passed straight on to
     * the scorecard table fragment.
     */
    private int mNettoScore = 0;
    private String mHoleNumber = "";
    /**
     * Set when the "scroeboard" argument equals "scroeboard" ignoring case; the profile toolbar is
     * then hidden.
     */
    boolean isTabScoreCard = false;


    /**
     * Each call builds a new fragment and replaces sInstance, so sInstance points at the latest
     * one created; callers must still attach arguments before it is shown.
     */
    public static TeamProfileFragmentScoreCardFragment getInstance() {
        sInstance = new TeamProfileFragmentScoreCardFragment();
        return sInstance;
    }


    /**
     * Asks the scorecard host to show the event name in its leader toolbar; any exception,
     * including one when no scorecard host was found, is caught, and the call then has no effect.
     */
    public void setToolbar() {
        try {
            if (sInstance != null) {
                mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_team_profile, container, false);
        ButterKnife.bind(this, view);

        // Get profile from scorecard activity
        mTeamprofile = ScorecardActivity.mTeamprofile;

        try {
            // A LeaderboardActivity host makes this cast throw ClassCastException; it is caught,
            // mScorecardActivity stays null, and the leaderboard cast below is tried instead.
            mScorecardActivity = (ScorecardActivity) getActivity();
        } catch (Exception e) {

        }
        if (mScorecardActivity == null) {
            try {
                mLeaderboardActivity = (LeaderboardActivity) getActivity();
            } catch (Exception e) {

            }
        } else {
            if (sInstance != null) {
                mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
            }
        }
        mContext = getContext();
        // getArguments() must be non-null or this line throws; absent string keys read as null and
        // an absent "bundle_netto" reads as 0.
        mParticipantId = getArguments().getString("user_id");
        mParticipantIdList = (ArrayList<Participant>) getArguments().getSerializable("user_id_list");
        mProfileList = (ArrayList<Profile>) getArguments().getSerializable("user_profile_list");
        mUserRank = getArguments().getString("bundle_rank");
        mUserName = getArguments().getString("bundle_user_name");
        mIsManual = getArguments().getBoolean("bundle_is_manual", false);
        mNettoScore = getArguments().getInt("bundle_netto");
        mHoleNumber = getArguments().getString("bundle_thru");
        // containsKey is checked first so an absent key never reaches equalsIgnoreCase.
        if (getArguments().containsKey("scroeboard") && getArguments().getString("scroeboard").equalsIgnoreCase("scroeboard")) {
            isTabScoreCard = true;
            try {
                mProfileTb.setVisibility(View.GONE);
            } catch (Exception e) {

            }
        }
        // The handicap comes from whichever host was found; with neither host, mHandicap stays
        // null.
        if (mScorecardActivity != null) {
            mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);
        } else if (mLeaderboardActivity != null) {
            mHandicap = mLeaderboardActivity.getParticipantHandicap(mParticipantId);
        }
        if (mIsManual) {
            setupManualUserView();
        }

        // Runs after the manual-user hook and fills the header synchronously from the static team
        // profile, before the lookup in getTeamDetail can replace it.
        setupTeamView();

        // The presenter is not stored here; mPresenter is assigned only when setPresenter is
        // called, which also starts the profile fetch for non-manual participants.
        new UserProfilePresenter(this, mContext);
        setupViewPager();
        // Called last, so the asynchronous team lookup overwrites the name and avatars that
        // setupTeamView set once its callback runs.
        getTeamDetail();
        return view;
    }

    /**
     * Clears the name, then looks up the team by owner id and the static tournament id. In the
     * callback, a non-empty team image becomes the avatar and the background is blanked.
     * Otherwise, if the static team profile has a name, both images are blanked. Otherwise, if the
     * image is null and the static profile exists without a name, the owner's personal profile is
     * fetched and its thumbnail is shown. The whole body sits in one try, so a failure before the
     * callback is registered is ignored.
     */
    private void getTeamDetail() {
        try {
            mFullNameTV.setText("");
            mOwnerId = getArguments().getString("mOwnerId");
            String mTournamentId = ScorecardActivity.mTournamentId;
            ProfilesCache.getInstance(mContext).getTeamProfile(mOwnerId,mTournamentId,profile -> {
                ProfileUser profileUser1 = (ProfileUser) profile;
                mFullNameTV.setText("");
                if (profileUser1.getmTeamName() != null && !profileUser1.getmTeamName().equalsIgnoreCase("")) {//set TeamName if it's available
                    mFullNameTV.setText(profileUser1.getmTeamName());
                } else {
                    mFullNameTV.setText("");
                }

                // Publishes the displayed name, an empty string included, to DataManager,
                // replacing the value setupTeamView stored there.
                DataManager.getInstance().setUserName(mFullNameTV.getText().toString());


                if (profileUser1 != null && profileUser1.getmTeamImage() != null && !profileUser1.getmTeamImage().equalsIgnoreCase("")) {
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV,
                            profileUser1.getmTeamImage(), profileUser1.getFirstName(), profileUser1.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV,
                            "", "", "");
                } else if (this.mTeamprofile != null && this.mTeamprofile.getmTeamName() != null) {
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV,
                            "", "", "");
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV,
                            "", "", "");

                } else if (profileUser1.getmTeamImage() == null && this.mTeamprofile != null && this.mTeamprofile.getmTeamName() == null) {

                    // Second lookup keyed by the team profile's id; its avatar thumbnail is drawn
                    // over the blank avatar that is set just before it.
                    ProfilesCache.getInstance(mContext).getProfile(profileUser1.getId(), new ProfilesCache.ProfileSingleCallback() {
                        @Override
                        public void onProfileCached(Profile profile) {
                            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV,
                                    "", mTeamprofile.getmTeamName(), "");
                            ImageBindUtils.setTeamLeaderAvatar(mContext, mProfilePhotoIV,
                                    profile.getAvatar_thumb());


                            ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV,
                                    "", "", "");
                        }
                    });

                }
            });

        } catch (Exception e) {

        }


    }

    /**
     * Builds one page, a TeamScorecardTableFragment, and gives it the participant, both lists,
     * rank, score, holes and flags, plus the owner id of the matching participant as "user_id". It
     * then asks the host to load the tournament scorecard and attaches the adapter; the tab strip
     * is set up but hidden, and only one page is added.
     */
    private void setupViewPager() {
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());

        TeamScorecardTableFragment teamScorecardTableFragment =
                TeamScorecardTableFragment.getInstance();

        Bundle bundle = new Bundle();
        String userId = null;
        if (mScorecardActivity != null) {
            // The last participant whose id matches wins. Example: with {id p1, owner u1} and {id
            // p2, owner u2} and mParticipantId p2, userId becomes u2; with no match, "user_id" is
            // passed as null.
            for (Participant participant : mScorecardActivity.getAllPlayers()) {
                if (participant.getId().equals(mParticipantId)) {
                    userId = participant.getOwnerId();
                }
            }
        } else if (mLeaderboardActivity != null) {
            for (Participant participant : mLeaderboardActivity.getAllPlayers()) {
                if (participant.getId().equals(mParticipantId)) {
                    userId = participant.getOwnerId();
                }
            }
        }

        // This key is a whole phrase with spaces and must match the reading side character for
        // character.
        boolean onClickFullScorecardbuttonOfTeamLeaderboard =
                getArguments().getBoolean
                        ("on click full scorecard button of team leaderboard", false);

        bundle.putString("user_id", userId);
        bundle.putSerializable("bundle_participant_id", mParticipantId);
        bundle.putSerializable("user_id_list", mParticipantIdList);
        bundle.putSerializable("user_profile_list", mProfileList);
        bundle.putBoolean("bundle_is_manual", mIsManual);
        bundle.putString("bundle_rank", mUserRank);
        bundle.putInt("bundle_netto", mNettoScore);
        bundle.putString("bundle_thru", mHoleNumber);
        bundle.putBoolean("on click full scorecard button of team leaderboard",
                onClickFullScorecardbuttonOfTeamLeaderboard);


        // Forwards the scroeboard marker only when this fragment received it, using the same key
        // and value.
        if (getArguments().containsKey("scroeboard") && getArguments().getString("scroeboard").equalsIgnoreCase("scroeboard")) {
            try {
                bundle.putString("scroeboard", "scroeboard");
            } catch (Exception e) {

            }

        }

        teamScorecardTableFragment.setArguments(bundle);

        mPageAdapter.addFragment(teamScorecardTableFragment, getString(R.string.scorecard_tab_scorecard));

        // Scorecard loading is delegated to whichever host is present; at this point the table
        // fragment is only in the adapter and not yet attached to the pager.
        if (mScorecardActivity != null) {
            mScorecardActivity.getTournamentScorecard();
        } else if (mLeaderboardActivity != null) {
            mLeaderboardActivity.getTournamentScorecard();
        }

        if (mScorecardActivity != null) {
            if (mScorecardActivity.isTournament()) {
                boolean value = userId != null && userId.equals(mParticipantId);
            }else {
                boolean isUserAdmin = mParticipantId.equals(SharedPreferencesUtils.
                        getStringFromPreferences(mScorecardActivity, "user_id"));
            }

        } else if (mLeaderboardActivity != null) {
            if (mLeaderboardActivity.isTournament()) {
                boolean value = userId != null && userId.equals(mParticipantId);
            } else {
                boolean isUserAdmin = mParticipantId.equals(SharedPreferencesUtils.
                        getStringFromPreferences(mLeaderboardActivity, "user_id"));
            }

        }

        mPager.setAdapter(mPageAdapter);
        mProfileTL.setupWithViewPager(mPager);
        mProfileTL.setVisibility(View.GONE);
    }

    /**
     * Reapplies the event-name toolbar each time the fragment resumes; setMenuVisibility does the
     * same whenever the fragment is made visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            setToolbar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the current-hole toolbar through ScorecardFragment's static instance, so that
        // instance must exist whenever this view is destroyed.
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(false);
    }

    /**
     * Receives the presenter; for manual participants the user profile fetch is skipped.
     */
    @Override
    public void setPresenter(UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
        if (!mIsManual) {
            mPresenter.getUserProfile(mParticipantId);
        }
    }

    @Override
    public void onUserProfileSuccess() {

    }

    @Override
    public void setUserProfileView(final ProfileUser user, boolean isFromCache) {

    }

    public void setupManualUserView() {

    }

    /**
     * Fills the header from the static team profile. It hides the chat view, both follow counters
     * and the handicap badge, and writes the rank label followed by mUserRank (a label plus "3"
     * for rank 3; a null rank prints "null"). It sets the placeholder background and then, when a
     * team profile exists, the avatars. The team name is shown only when it is non-empty.
     */
    public void setupTeamView() {
        mChatTV.setVisibility(View.GONE);
        mFollowersTV.setVisibility(View.GONE);
        mFollowingTV.setVisibility(View.GONE);
        mRankTV.setText(this.getString(R.string.player_profille_leaderboard_rank) + mUserRank);
        if (mTeamprofile != null) {
            DataManager.getInstance().setUserName(mTeamprofile.getmTeamName());
        }
        mProfileBackgroundIV.setImageResource(R.drawable.placeholder_profile_background);
        if (mTeamprofile != null && mTeamprofile.getmTeamImage() != null && !mTeamprofile.getmTeamImage().equalsIgnoreCase("")) {
            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV,
                    mTeamprofile.getmTeamImage(), mTeamprofile.getFirstName(), mTeamprofile.getLastName());
            ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV,
                    mTeamprofile.getmTeamImage(), mTeamprofile.getFirstName(), mTeamprofile.getLastName());
        } else if (mTeamprofile != null) {
            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV,
                    "", "", "");
            ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV,
                    "", "", "");

        }
        mUserNameTV.setText("");
        if (mTeamprofile != null && mTeamprofile.getmTeamName() != null && !mTeamprofile.getmTeamName().equalsIgnoreCase("")) {//set TeamName if it's available
            mFullNameTV.setText(mTeamprofile.getmTeamName());
        } else {
            mFullNameTV.setText("");
        }
        mHandicapFL.setVisibility(View.GONE);

    }

    /**
     * Pro users get the orange background and the PGA handicap label; other users get the green
     * background, and the text is left unchanged. The badge is then made visible, and mContext
     * must already be set.
     */
    private void setHandicap(final ProfileUser user) {
        // update handicap textview data and structure
        Drawable background;
        if (user.isPro()) {
            background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            background = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
        }
        mHandicapFL.setBackground(background);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFollowingCount(int followingCount) {

    }

    @Override
    public void setFollowersCount(int followerCount) {

    }

    @Override
    public void goToConversation(Conversation conversation) {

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
    public void setProgressbarVisibility(boolean isVisible) {

        // Delegates to the scorecard host, so mScorecardActivity must be non-null whenever this is
        // called.
        mScorecardActivity.setProgressbarVisibility(isVisible);
    }

    @Override
    public void onGetStories(ArrayList<StoryModel> storyList) {

    }

    @Override
    public void onReportSuccessView() {

    }

    @OnClick(R.id.tv_chat)
    public void onChatClick() {
        // Does nothing until mUserProfile is set; the "user_id" preference below is read through
        // mScorecardActivity as the context.
        if (mUserProfile == null) {
            return;
        }
        // if user is current player, go to general chat, else go to person chat
        if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
            ChatActivity.start(mContext);
        } else {
            ChatActivity.start(mContext, mParticipantId, mUserProfile.getFullName());
        }
    }

    /**
     * Listener, which receive clicks on follow/unfollow view.
     */
    View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The CheckBox has already toggled by the time onClick runs, so isChecked is the new
            // state. Checked follows the participant and shows the unfollow label, unchecked
            // unfollows and shows the follow label; mPresenter must already be set.
            boolean isChecked = ((CheckBox) view).isChecked();
            if (isChecked) {
                mPresenter.followUser(mParticipantId);
                ((CheckBox) view).setText(getString(R.string.toolbar_unfollow));
                ((CheckBox) view).setChecked(true);

            } else {
                mPresenter.unfollowUser(mParticipantId);
                ((CheckBox) view).setText(getString(R.string.toolbar_follow));
                ((CheckBox) view).setChecked(false);
            }
        }
    };
}

/*
 * Shows a team's profile header above a one-tab pager holding the team scorecard table, hosted by
 * either a ScorecardActivity or a LeaderboardActivity. onCreateView reads the arguments and finds
 * the host by trying casts. It fills the header at once from the team profile that
 * ScorecardActivity holds statically, then builds the pager. Last, it asks ProfilesCache for the
 * team profile, whose callback overwrites the name and images. Player lists, handicap and
 * scorecard loading come from whichever host was found, and exceptions around toolbar, cast and
 * cache calls are caught and ignored.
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

public class TeamProfileFragment extends Fragment implements UserProfileContract.View {

    public static final String TAG = "TeamProfileFragment";

    /**
     * Static slot that getInstance and every onCreateView replace with a new object; setToolbar
     * only checks that it is non-null.
     */
    private static TeamProfileFragment sInstance;

    private UserProfileContract.Presenter mPresenter;

    private TabPagerAdapter mPageAdapter;

    private String mParticipantId;
    /**
     * Both lists come from the arguments and are passed unchanged to the child scorecard fragment.
     */
    private ArrayList<Participant> mParticipantIdList;
    private ArrayList<Profile> mProfileList;
    private String mUserRank;
    private String mUserName;
    private boolean mIsManual;
    private ProfileUser mUserProfile;
    private ScorecardActivity mScorecardActivity;
    private LeaderboardActivity mLeaderboardActivity;
    /**
     * Copied in onCreateView from ScorecardActivity's static field and may be null, so the reads
     * in this class check it first.
     */
    public ProfileUser mTeamprofile;
    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;
    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;
    @BindView(R.id.tv_username)
    TextView mUserNameTV;
    @BindView(R.id.tv_club_name)
    TextView mClubNameTV;
    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;
    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;
    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;
    @BindView(R.id.tv_rank)
    TextView mRankTV;
    @BindView(R.id.tv_followers)
    TextView mFollowersTV;
    @BindView(R.id.tv_following)
    TextView mFollowingTV;
    @BindView(R.id.tv_chat)
    TextView mChatTV;
    @BindView(R.id.tl_profile)
    TabLayout mProfileTL;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.profile_tb)
    Toolbar mProfileTb;
    @BindView(R.id.iv_popup)
    ImageView mPopupIV;

    /**
     * Team owner id, filled from the "mOwnerId" argument in getTeamDetail; setupViewPager uses a
     * local variable of the same name instead.
     */
    String mOwnerId = "";

    Context mContext;
    private Float mHandicap;
    private ArrayList<Float> mHandicap1;

    private int mNettoScore = 0;
    private String mHoleNumber = "";
    /**
     * Set when the arguments carry the "scroeboard" marker, meaning the fragment is shown as a
     * scoreboard tab.
     */
    boolean isTabScoreCard = false;

    /**
     * Returns a new fragment on each call; the caller must set arguments, because onCreateView
     * reads them without a null check.
     */
    public static TeamProfileFragment getInstance() {
        return sInstance = new TeamProfileFragment();
    }

    /**
     * Sets the event name as the toolbar title of the hosting scorecard activity.
     */
    public void setToolbar() {
        // Any exception here, for example when the scorecard host has not been resolved, is
        // ignored and the title is left as it was.
        try {
            if (sInstance != null) {
                mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_team_profile, container, false);
        // Views must be bound before setupTeamView, setupViewPager and getTeamDetail touch them
        // below.
        ButterKnife.bind(this, view);
        sInstance = new TeamProfileFragment();
        setToolbar();
        // Static read, so the header shows whatever team profile ScorecardActivity held at
        // creation time.
        mTeamprofile = ScorecardActivity.mTeamprofile;

        try {

            // If the host is not a ScorecardActivity, the failed cast is caught and the field
            // stays null, which sends control to the LeaderboardActivity branch below.
            mScorecardActivity = (ScorecardActivity) getActivity();

        } catch (Exception e) {

        }

        if (mScorecardActivity == null) {
            try {
                mLeaderboardActivity = (LeaderboardActivity) getActivity();
            } catch (Exception e) {

            }

        } else {
            if (getArguments() != null) {
                // This key only triggers a title refresh; its value is never read.
                if (getArguments().containsKey("BUNDLE_BACK_BUTTON")) {
                    mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
                }
            }
        }
        mContext = getContext();

        // From here on the arguments must exist; missing keys give null, false or 0 depending on
        // the getter.
        mParticipantId = getArguments().getString("user_id");
        mParticipantIdList = (ArrayList<Participant>) getArguments().getSerializable("user_id_list");
        mProfileList = (ArrayList<Profile>) getArguments().getSerializable("user_profile_list");
        mUserRank = getArguments().getString("bundle_rank");
        mUserName = getArguments().getString("bundle_user_name");
        mIsManual = getArguments().getBoolean("bundle_is_manual", false);
        mNettoScore = getArguments().getInt("bundle_netto");
        mHoleNumber = getArguments().getString("bundle_thru");
        // The marker counts only when its value equals "scroeboard", ignoring case, and it hides
        // this fragment's own toolbar.
        if (getArguments().containsKey("scroeboard")) {
            if (getArguments().getString("scroeboard").equalsIgnoreCase("scroeboard")) {
                isTabScoreCard = true;
                try {
                    mProfileTb.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }
        }

        // Handicap is looked up by participant id from whichever host exists; with neither host it
        // stays null.
        if (mScorecardActivity != null)
            mHandicap = mScorecardActivity.getParticipantHandicap(mParticipantId);
        else if (mLeaderboardActivity != null)
            mHandicap = mLeaderboardActivity.getParticipantHandicap(mParticipantId);

        if (mIsManual) setupManualUserView();

        // Fills the header from mTeamprofile right away; getTeamDetail may later replace the name
        // and images once the cache answers.
        setupTeamView();


        // The presenter is created after mParticipantId and mIsManual are read, so setPresenter
        // sees both values if it is called during construction.
        new UserProfilePresenter(this, mContext);


        setupViewPager();
        // Runs after setupViewPager, so the pager is built even if the team lookup throws.
        getTeamDetail();
        return view;
    }

    /**
     * Looks up the team by owner id and the static tournament id, and in the callback puts the
     * team name into the title and DataManager. It then picks avatar images: the fetched team
     * image first, else the static team profile's image, else a cached member avatar. For example,
     * if the fetched image is "" and mTeamprofile is null, no branch matches and the images from
     * setupTeamView remain.
     */
    private void getTeamDetail() {
        try {
            mFullNameTV.setText("");
            // The field, not setupViewPager's local, receives the owner id here.
            mOwnerId = getArguments().getString("mOwnerId");

            String mTournamentId = ScorecardActivity.mTournamentId;
            ProfilesCache.getInstance(mContext).getTeamProfile(mOwnerId, mTournamentId, profile -> {
                ProfileUser user = (ProfileUser) profile;

                mFullNameTV.setText("");
                if (user.getmTeamName() != null && !user.getmTeamName().equalsIgnoreCase("")) {
                    mFullNameTV.setText(user.getmTeamName());
                } else {
                    mFullNameTV.setText("");
                }
                // DataManager gets the displayed text, so an empty string is stored when the team
                // has no name.
                DataManager.getInstance().setUserName(mFullNameTV.getText().toString());

                // A non-empty fetched image goes on the round photo, while the background gets
                // empty values.
                if (user != null && user.getmTeamImage() != null && !user.getmTeamImage().equalsIgnoreCase("")) {
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, user.getmTeamImage(), user.getFirstName(), user.getLastName());
                    ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV, "", "", "");
                } else if (mTeamprofile != null && mTeamprofile.getmTeamName() != null) {
                    if (mTeamprofile.getmTeamImage() != null) {
                        DataManager.getInstance().setUserName(mTeamprofile.getmTeamName());
                        ImageBindUtils.setTeamLeaderAvatarInitial(mContext, mProfilePhotoIV, mTeamprofile.getmTeamImage(), "", "");
                        ImageBindUtils.setTeamLeaderAvatarInitial(mContext, mProfileBackgroundIV, mTeamprofile.getmTeamImage(), "", "");
                    } else {
                        ProfilesCache.getInstance(getActivity()).getProfile(mTeamprofile.getId(), new ProfilesCache.ProfileSingleCallback() {
                            @Override
                            public void onProfileCached(Profile profile) {
                                DataManager.getInstance().setUserName(mTeamprofile.getmTeamName());
                                ImageBindUtils.setTeamLeaderAvatarInitial(mContext, mProfilePhotoIV, profile.getAvatar(), "", "");
                                ImageBindUtils.setTeamLeaderAvatarInitial(mContext, mProfileBackgroundIV, profile.getAvatar(), "", "");
                            }
                        });
                    }
                } else if (user.getmTeamImage() == null) {
                    // Last fallback, only when the fetched image is null and the static profile
                    // exists without a name: the fetched user's cached profile supplies a
                    // thumbnail avatar.
                    if (mTeamprofile != null && mTeamprofile.getmTeamName() == null) {
                        ProfilesCache.getInstance(mContext).getProfile(user.getId(), new ProfilesCache.ProfileSingleCallback() {
                            @Override
                            public void onProfileCached(Profile profile) {
                                ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, "", mTeamprofile.getmTeamName(), "");
                                ImageBindUtils.setTeamLeaderAvatar(mContext, mProfilePhotoIV, profile.getAvatar_thumb());
                                ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV, "", "", "");
                            }
                        });
                    }
                }

            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds a pager with exactly one page, the team scorecard table, and copies this fragment's
     * arguments into that page's bundle.
     */
    private void setupViewPager() {
        mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
        TeamScorecardTableFragment sFragment = TeamScorecardTableFragment.getInstance();
        Bundle b = new Bundle();
        // Stays null when no host is found or no player has mParticipantId, and the child then
        // gets a null "user_id".
        String mOwnerId = null;
        if (mScorecardActivity != null) {

            // The loop does not stop at a match, so if ids repeat, the last matching player's
            // owner id wins.
            for (Participant player : mScorecardActivity.getAllPlayers()) {
                if (player.getId().equals(mParticipantId)) {
                    mOwnerId = player.getOwnerId();
                }
            }
        } else if (mLeaderboardActivity != null) {

            for (Participant player : mLeaderboardActivity.getAllPlayers()) {
                if (player.getId().equals(mParticipantId)) {
                    mOwnerId = player.getOwnerId();
                }
            }
        }
        // Read with a default of false and forwarded under the same long key.
        final boolean FullScorecard = getArguments().getBoolean("on click full scorecard button of team leaderboard", false);
        b.putString("user_id", mOwnerId);
        b.putSerializable("bundle_participant_id", mParticipantId);
        b.putSerializable("user_id_list", mParticipantIdList);
        b.putSerializable("user_profile_list", mProfileList);
        b.putBoolean("bundle_is_manual", mIsManual);
        b.putString("bundle_rank", mUserRank);
        b.putInt("bundle_netto", mNettoScore);
        b.putString("bundle_thru", mHoleNumber);
        b.putBoolean("on click full scorecard button of team leaderboard", FullScorecard);
        // The scoreboard-tab marker is passed on under the same rule, so the child can see it is
        // embedded too.
        if (getArguments().containsKey("scroeboard")) {
            if (getArguments().getString("scroeboard").equalsIgnoreCase("scroeboard")) {
                try {
                    b.putString("scroeboard", "scroeboard");
                } catch (Exception e) {

                }

            }
        }
        // Arguments are set before the page goes into the adapter.
        sFragment.setArguments(b);
        mPageAdapter.addFragment(sFragment, getString(R.string.scorecard_tab_scorecard));

        // Asks the resolved host to fetch the tournament scorecard; with no host nothing is
        // requested.
        if (mScorecardActivity != null) {
            mScorecardActivity.getTournamentScorecard();
        } else if (mLeaderboardActivity != null) {
            mLeaderboardActivity.getTournamentScorecard();
        }


        if (mScorecardActivity != null) {
            if (mScorecardActivity.isTournament()) {
                if (mParticipantId.equals(mOwnerId)) {

                } else {

                }
            } else {
                if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {

                }
            }
        } else if (mLeaderboardActivity != null) {
            if (mLeaderboardActivity.isTournament()) {
                if (mParticipantId.equals(mOwnerId)) {

                } else {

                }
            } else {
                if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mLeaderboardActivity, "user_id"))) {

                }
            }
        }


        mPager.setAdapter(mPageAdapter);
        mProfileTL.setupWithViewPager(mPager);

        // The tab strip is hidden because the adapter holds only the scorecard page.
        mProfileTL.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
    }

    /**
     * Pager adapters call this when the page becomes primary, so the title is also refreshed on
     * swipes, not only on resume.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) setToolbar();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls setCurrentHoleToolbar(false) on ScorecardFragment's shared instance every time
        // this view is torn down.
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(false);

    }


    /**
     * Loads the participant's profile through the presenter, except for manually added
     * participants.
     */
    @Override
    public void setPresenter(UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
        if (!mIsManual) {
            mPresenter.getUserProfile(mParticipantId);
        }
    }



    @Override
    public void showError(Exception ex) {
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        // Goes only to the scorecard host's progress bar.
        mScorecardActivity.setProgressbarVisibility(visible);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setFollowingCount(int count) {
    }

    @Override
    public void setFollowersCount(int count) {
    }

    @Override
    public void setUserProfileView(ProfileUser profile, boolean is_manual) {
    }

    public void setupManualUserView() {

    }

    /**
     * Pro players get an orange badge background and the PGA handicap label; others get a green
     * background and keep the current label text; the badge is then shown.
     */
    private void setHandicap(final ProfileUser profile) {
        Drawable bckg;
        if (profile.isPro()) {
            bckg = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            bckg = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
        }
        mHandicapFL.setBackground(bckg);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the header from the static team profile. Chat, follower and following views and the
     * handicap badge are hidden, and the username line is blanked.
     */
    public void setupTeamView() {

        mChatTV.setVisibility(View.GONE);

        mFollowersTV.setVisibility(View.GONE);

        mFollowingTV.setVisibility(View.GONE);

        // The rank is added to the label text unchanged; a null rank shows as the text "null".
        mRankTV.setText(getString(R.string.player_profille_leaderboard_rank) + mUserRank);
        if (mTeamprofile != null) {
            DataManager.getInstance().setUserName(mTeamprofile.getmTeamName());
        }
        // The placeholder background is set first, so it stays when no team image is available.
        mProfileBackgroundIV.setImageResource(R.drawable.placeholder_profile_background);

        // Team image and the owner's first and last name feed both the photo and the background; a
        // team profile without an image gets empty values for both.
        if (mTeamprofile != null && mTeamprofile.getmTeamImage() != null && !mTeamprofile.getmTeamImage().equalsIgnoreCase("")) {
            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, mTeamprofile.getmTeamImage(), mTeamprofile.getFirstName(), mTeamprofile.getLastName());
            ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV, mTeamprofile.getmTeamImage(), mTeamprofile.getFirstName(), mTeamprofile.getLastName());
        } else {
            if (mTeamprofile != null) {

                ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, "", "", "");
                ImageBindUtils.setUserProfileAvatar(mContext, mProfileBackgroundIV, "", "", "");
            }
        }
        mUserNameTV.setText("");


        // An empty or missing team name leaves the title blank.
        if (mTeamprofile != null && mTeamprofile.getmTeamName() != null && !mTeamprofile.getmTeamName().equalsIgnoreCase("")) {
            mFullNameTV.setText(mTeamprofile.getmTeamName());
        } else {
            mFullNameTV.setText("");
        }


        mHandicapFL.setVisibility(View.GONE);
    }

    /**
     * Does nothing until mUserProfile is set; otherwise opens chat.
     */
    @OnClick(R.id.tv_chat)
    public void onChatClick() {
        if (mUserProfile == null) {
            return;
        }
        // Compares with the signed-in user id from preferences: the user's own profile opens the
        // chat screen with no partner, anyone else opens a conversation with this participant.
        if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
            ChatActivity.start(mContext);
        } else {
            ChatActivity.start(mContext,
                    mParticipantId, mUserProfile.getFullName());
        }
    }

    @Override
    public void goToConversation(Conversation conversation) {

    }

    @Override
    public void onUserProfileSuccess() {
    }

    @Override
    public void onReportSuccessView() {

    }

    @Override
    public void onGetStories(ArrayList<StoryModel> storyList) {

    }

    /**
     * A CheckBox has already changed its checked state before onClick runs, so isChecked gives the
     * new choice. The label is set to the opposite action: checked means follow now and show
     * "unfollow".
     */
    View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox b = (CheckBox) view;
            if (b.isChecked()) {
                mPresenter.followUser(mParticipantId);
                b.setText(getString(R.string.toolbar_unfollow));
                b.setChecked(true);
            } else {
                mPresenter.unfollowUser(mParticipantId);
                b.setText(getString(R.string.toolbar_follow));
                b.setChecked(false);
            }
        }
    };

}

/*
 * Shows one participant's profile header (avatar, names, handicap badge, event name, club and
 * date) above a pager that holds that participant's scorecard table for a match-play or
 * multi-round scorecard. onCreateView reads the arguments and the leaderboard handicap, fills the
 * header from those values for manual players, and builds the pager. It then creates a
 * UserProfilePresenter for this view; setPresenter requests the profile, and setUserProfileView
 * fills the header and toolbar from the result and rebuilds the pager. The multi-round table
 * reports handicaps back through getUserHandicap, which redraws the badge. The isProm, mHandicap
 * and mHandicapOriginal fields are shared by these steps and decide between the orange PGA label
 * and the green numeric badge.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.StoryModel;
import com.pelvovik.golfHubber.ui.common.WithoutTitlePagerAdapter;
import com.pelvovik.golfHubber.ui.main.chat.ChatActivity;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfileContract;
import com.pelvovik.golfHubber.ui.main.profile.profile_user.UserProfilePresenter;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragmentMultiRound;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay.MatchPlayProfileScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TournamentFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.HandicapUtils;
import com.pelvovik.golfHubber.utils.ImageBindUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerProfileMultiRoundFragment extends Fragment
        implements UserProfileContract.View, ViewPager.OnPageChangeListener, HandicapChange {

    /**
     * Log tag, taken from TournamentFragment's simple name rather than this class's.
     */
    public static final String TAG = TournamentFragment.class.getSimpleName();

    @BindView(R.id.iv_tab_profile_photo)
    CircleImageView mProfilePhotoIV;

    @BindView(R.id.iv_background)
    ImageView mProfileBackgroundIV;

    @BindView(R.id.tv_fullname)
    TextView mFullNameTV;

    @BindView(R.id.tv_username)
    TextView mUserNameTV;

    @BindView(R.id.tv_profile_handicap)
    TextView mHandicapTV;

    @BindView(R.id.fl_handicap)
    FrameLayout mHandicapFL;

    @BindView(R.id.tv_rank)
    TextView mRankTV;

    @BindView(R.id.view_pager)
    ViewPager mPager;

    /**
     * Created in setupViewPager; while it is null, onCheckChange ignores the radio buttons.
     */
    private WithoutTitlePagerAdapter mPageAdapter;

    @BindView(R.id.tv_chat)
    TextView mChatTV;

    @BindView(R.id.my_appbar_container)
    AppBarLayout my_appbar_container;

    @BindView(R.id.indicatorInfo)
    View indicatorInfo;
    @BindView(R.id.indicatorStart)
    View indicatorStart;
    @BindView(R.id.leaderNameTv)
    TextView leaderNameTv;
    @BindView(R.id.leaderClubNameTv)
    TextView leaderClubNameTv;
    @BindView(R.id.leaderDateTv)
    TextView leaderDateTv;


    /**
     * Host activity, cast in onCreateView; most data (players, scorecard, club, tournament) comes
     * from it.
     */
    private ScorecardActivity mScorecardActivity;

    /**
     * Id of the participant being shown, read from the "user_id" argument.
     */
    private String mParticipantId;
    /**
     * Id of the signed-in user from shared preferences, compared with mParticipantId to detect the
     * user's own profile.
     */
    private String mUserId;

    private UserProfileContract.Presenter mPresenter;

    private ProfileUser mUserProfile;

    private Context mContext;
    /**
     * Toolbar title set from outside through setName; when it is non-empty it takes priority in
     * setUserProfileView.
     */
    private String name;
    /**
     * Rounded original handicap of the participant; compared with mHandicap to choose the badge.
     */
    private float mHandicapOriginal;

    private Boolean isPlayerProfile;
    ScorecardTableFragmentMultiRound tableFragment;
    @BindView(R.id.view4)
    View view4;

    private String mUserRank;

    private String imageProfile;
    private boolean mIsManual;

    private String mOwnerId;
    private String mUserName;
    private boolean isProm = false;
    /**
     * Playing handicap from the leaderboard, replaced later by getUserHandicap.
     */
    private float mHandicap;
    private int mNettoScore = 0;
    private int mMultiRoundNettoScore = 0;
    private boolean showBackBtn = false;
    private boolean hideFollowBtn;


    /**
     * Defaults to "0", but onCreateView overwrites it with the "bundle_thru" argument, which may
     * be null when absent.
     */
    private String mHoleNumber = "0";

    public PlayerProfileMultiRoundFragment() {
        // Required empty public constructor
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        mScorecardActivity.setProgressbarVisibility(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the current-hole toolbar on the shared ScorecardFragment instance when this
        // profile goes away.
        ScorecardFragment.getsInstance().setCurrentHoleToolbar(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_profile_multiround, container, false);

        ButterKnife.bind(this, view);

        // Every getArguments() call below assumes arguments were supplied; without them the first
        // read throws.
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
        mParticipantId = getArguments().getString("user_id");
        mUserRank = getArguments().getString("bundle_rank");
        this.isPlayerProfile = getArguments().getBoolean("BUNDLE_PLAYER_PROFILE", false);
        mUserId = SharedPreferencesUtils
                .getStringFromPreferences(getActivity(), "user_id");
        mUserName = getArguments().getString("bundle_user_name");
        imageProfile = getArguments().getString("BUNDLE_USER");
        mIsManual = getArguments().getBoolean("bundle_is_manual", false);
        mNettoScore = getArguments().getInt("bundle_netto");
        mMultiRoundNettoScore = getArguments().getInt("bundle_multiround_netto");
        showBackBtn = getArguments().getBoolean("BUNDLE_BACK_BUTTON",
                false);
        hideFollowBtn = getArguments().getBoolean("BUNDLE_FOLLOW_BUTTON",
                false);
        mHoleNumber = getArguments().getString("bundle_thru");

        // The handicap comes from the leaderboard singleton, so LeaderboardFragment must already
        // hold this participant's data.
        this.mHandicap = (float) LeaderboardFragment.getInstance().getUserHandicap(mParticipantId);

        this.mHandicapOriginal = HandicapUtils
                .getRoundOfHandi(mScorecardActivity.getParticipantHandicapOriginalMultiRound(mParticipantId));

        // A manual player has no remote profile, so the header is filled at once from argument
        // values. Both handicaps being exactly 0 marks the player as pro, which later shows the
        // PGA label instead of a number.
        if (this.mIsManual) {
            if (mHandicap == 0.0F && mHandicapOriginal == 0.0F) {
                isProm = true;
            }
            this.setupManualUserView();
        }
        // On the user's own profile the chat button is hidden.
        if (mParticipantId != null) {
            if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
                this.setupManualSelfView();
            }
        }
        // The presenter is only constructed here; the profile request happens when it reaches
        // setPresenter.
        new UserProfilePresenter(this, mContext);

        mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupViewPager();

        leaderNameTv.setText(mScorecardActivity.getEventName());
        leaderClubNameTv.setText(mScorecardActivity.getClub().getName());
        Long date;
        // If the tournament scorecard cannot be cast to Scorecard, or reading it fails, the
        // tournament start date is shown instead.
        try {
            date = ((Scorecard) mScorecardActivity.getTournamentScorecard()).getDate();
        } catch (Exception e) {
            date = mScorecardActivity.mTournament.getStartDate();
        }
        leaderDateTv.setText(DateTimeUtils.displayTournamentDateWithDay(date));


        return view;
    }



    /**
     * For match play the app bar, both indicators and the divider view are removed from the
     * layout. For other types both branches set the indicators to INVISIBLE, so the flag changes
     * nothing there.
     */
    private void indicatorVisibilityM(boolean isVisible) {
        if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
            my_appbar_container.setVisibility(View.GONE);
            indicatorInfo.setVisibility(View.GONE);
            indicatorStart.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        } else if (isVisible) {
            indicatorInfo.setVisibility(View.INVISIBLE);
            indicatorStart.setVisibility(View.INVISIBLE);
        } else {
            indicatorInfo.setVisibility(View.INVISIBLE);
            indicatorStart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles only the check event of the radio being selected: the scorecard radio selects pager
     * index 0 and the stats radio index 1.
     */
    @OnCheckedChanged({R.id.scorecardRadioPlayer, R.id.statRadioPlayer})
    public void onCheckChange(CompoundButton button, boolean checked) {
        if (mPageAdapter != null) {
            if (checked) {
                switch (button.getId()) {
                    case R.id.scorecardRadioPlayer:
                        mPager.setCurrentItem(0);
                        break;
                    case R.id.statRadioPlayer:
                        mPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Searches the two-level leaderboard map (outer key, then participant id) and returns the
     * outer key whose inner map holds mParticipantId. If several match, the last one iterated
     * wins; with no match, or an empty or null map, it returns "". Example: {"A": {"p1"}, "B":
     * {"p2"}} with participant "p2" gives "B".
     */
    private String getOwnerId(ScorecardBase base) {
        Map<String, Map<String, Leaderboard>> currentLeaderboard = base.getLeaderboard();
        String mOwnerId = "";
        if (currentLeaderboard != null) {
            if (base.getLeaderboard().size() > 0) {

                for (Map.Entry<String, Map<String, Leaderboard>> entry : base.getLeaderboard().entrySet()) {

                    for (Map.Entry<String, Leaderboard> entry2 : entry.getValue().entrySet()) {
                        if (entry2.getKey().equals(mParticipantId)) {
                            mOwnerId = entry.getKey();
                        }

                    }
                }
            }
        }


        return mOwnerId;
    }

    /**
     * Builds a fresh adapter with a single table page; it is called from onCreateView and again
     * from setUserProfileView, and each call registers this fragment as page listener once more.
     */
    private void setupViewPager() {
        mPageAdapter = new WithoutTitlePagerAdapter(getChildFragmentManager());
        // Owner id handed to the table as "user_id"; it stays "" if no player matches.
        String FnID = "";
        Boolean found = false;
        // First pass applies only when the shown participant is the signed-in user: a player whose
        // owner id equals that id is accepted, so FnID equals mParticipantId.
        for (Participant participant : mScorecardActivity.getAllPlayers()) {
            if (participant.getOwnerId().equals(mParticipantId)) {
                if (mParticipantId.equals(mUserId)) {
                    found = true;
                    FnID = participant.getOwnerId();
                }
            }
        }
        // Otherwise the player is looked up by participant id and its owner id is used; the last
        // match wins.
        if (!found) {
            for (Participant participant : mScorecardActivity.getAllPlayers()) {
                if (participant.getId().equals(mParticipantId)) {
                    FnID = participant.getOwnerId();
                }
            }
        }
        // Any failure while building the page is printed and swallowed, leaving the pager without
        // a new adapter.
        try {
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                MatchPlayProfileScorecardTableFragment fragment = MatchPlayProfileScorecardTableFragment.newInstance();
                Bundle profileBundle = new Bundle();
                profileBundle.putString("user_id", FnID);
                profileBundle.putString("bundle_participant_id", mParticipantId);
                fragment.setArguments(profileBundle);
                mPageAdapter.addFragment(fragment);
            } else {
                // The table gets getUserHandicap as its callback, so handicaps it computes update
                // this header's badge.
                tableFragment = new ScorecardTableFragmentMultiRound(this::getUserHandicap);
                Bundle profileBundle = new Bundle();
                profileBundle.putString("user_id", FnID);
                profileBundle.putString("bundle_participant_id", mParticipantId);
                profileBundle.putBoolean("bundle_is_manual", this.mIsManual);
                // isProm is passed at build time, which is why setUserProfileView rebuilds the
                // pager after it updates isProm from the profile.
                profileBundle.putBoolean("bundle_is_pro_m", this.isProm);
                profileBundle.putString("bundle_rank", this.mUserRank);
                profileBundle.putInt("bundle_netto", this.mNettoScore);
                profileBundle.putInt("bundle_multiround_netto", this.mMultiRoundNettoScore);

                profileBundle.putString("bundle_thru", mHoleNumber);
                profileBundle.putBoolean("BUNDLE_PLAYER_PROFILE", isPlayerProfile);
                profileBundle.putBoolean("check is from profile or other place", true);

                tableFragment.setArguments(profileBundle);
                mPageAdapter.addFragment(tableFragment);
            }

            mPager.setAdapter(mPageAdapter);
            mPager.addOnPageChangeListener(this);

            indicatorVisibilityM(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetStories(ArrayList<StoryModel> items) {

    }

    @Override
    public void goToConversation(Conversation post) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Page 0 passes true and any other page false. Outside match play both end with hidden
     * indicators.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            this.indicatorVisibilityM(true);
        } else {
            this.indicatorVisibilityM(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The profile request is made as soon as the presenter is handed in, so mParticipantId must
     * already be set.
     */
    @Override
    public void setPresenter(final UserProfileContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.getUserProfile(mParticipantId);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showError(Exception ex) {

    }

    /**
     * Everything is inside a catch that ignores errors. A null user still rebuilds the pager, and
     * then the update stops at the first dereference of user.
     */
    @Override
    public void setUserProfileView(ProfileUser user, boolean is_follow) {
        try {
            // isPro is read in its own guarded block so that a failure there does not stop the
            // rest of the header update.
            try {
                if (user != null) {
                    this.isProm = user.isPro();
                }
            } catch (Exception e) {

            }
            setupViewPager();
            mUserProfile = user;
            if (mUserRank != null) {
                // The rank text is filled but the view stays hidden.
                mRankTV.setVisibility(View.GONE);
                mRankTV.setText(getString(R.string.player_profille_leaderboard_rank) + mUserRank);
            }

            // The shared DataManager gets the full name, or the username when the full name is
            // empty.
            if (!TextUtils.isEmpty(user.getFullName())) {
                DataManager.getInstance().setUserName(user.getFullName());
            } else {
                DataManager.getInstance().setUserName(user.getUsername());
            }


            ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, user.getAvatar(), user.getFirstName(), user.getLastName());
            ImageBindUtils.setUserProfileBackground(mContext, mProfileBackgroundIV, user.getBackground());

            mUserNameTV.setText("@" + user.getUsername());
            String displayed_name = user.getFullName();
            mFullNameTV.setText(displayed_name);
            setHandicap(user);
            // Toolbar choice in order: an externally set name (with the add-score toolbar for the
            // own profile or when the follow button is hidden, else a follow button); the event
            // name for a match-play tournament; the own profile's name; otherwise the full name
            // with a follow button.
            if (!TextUtils.isEmpty(getName())) {
                //set the name for toolbar
                mScorecardActivity.setToolbar(getName());
                if (showBackBtn) {
                    if (user.getId().equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
                        mScorecardActivity.setToolbarAddScorePlayer(getName());
                    } else if (hideFollowBtn) {
                        mScorecardActivity.setToolbarAddScorePlayer(getName());
                    } else {
                        // The follow button text reflects the current relation: "unfollow" when
                        // already following.
                        String buttonText = is_follow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow);
                        mScorecardActivity.setToolbar(getName(), buttonText, R.drawable.bckg_rect_rounded_white, R.color.white, followListener);
                        mChatTV.setVisibility(View.GONE);
                    }
                }
            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && mScorecardActivity.isTournament()) {
                mScorecardActivity.setToolbar(mScorecardActivity.mTournament.getEventName());
            } else if (user.getId().equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
                mScorecardActivity.setToolbar(Strings.isNullOrEmpty(mUserName) ? user.getFullName() : mUserName);
                setupManualSelfView();
            }

            // for a match play tournament show the event name
            else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && mScorecardActivity.isTournament()) {
                mScorecardActivity.setToolbar(mScorecardActivity.mTournament.getEventName());
            } else {
                String buttonText = is_follow ? getString(R.string.toolbar_unfollow) : getString(R.string.toolbar_follow);
                mScorecardActivity.setToolbar(user.getFullName(), buttonText, R.drawable.bckg_rect_rounded_white, R.color.white, followListener);
                mChatTV.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setFollowersCount(int count) {

    }

    @Override
    public void setFollowingCount(int count) {

    }

    @Override
    public void onReportSuccessView() {

    }

    /**
     * Assumes the clicked view is a CheckBox. Its checked state after the click decides whether to
     * follow or unfollow the participant, and its text is switched to match.
     */
    View.OnClickListener followListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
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
            mScorecardActivity.setToolbar("Unfollow", R.drawable.bckg_rect_rounded_white);
        }
    };

    /**
     * Prefers the handicap stored on the user's own player list. Both values are rounded first,
     * and the orange PGA label appears only when they are equal, the user is pro and the value is
     * 0. Example: a pro with handicap 0 and original 3 gets the green badge showing 0. If the user
     * is not in that list, the leaderboard-derived fields are compared the same way.
     */
    private void setHandicap(ProfileUser user) {

        List<Participant> user_players = mScorecardActivity.getMyPlayers();
        // Keyed by player id; a duplicate id keeps the last player.
        Map<String, Participant> userPlayersFB = new HashMap<>();
        for (Participant player : user_players) {
            userPlayersFB.put(player.getId(), player);
        }


        Drawable roundedHandicapCircle = null;
        if (userPlayersFB.containsKey(user.getId())) {
            Float hcp = (float) HandicapUtils.getRoundOfHandi(userPlayersFB.get(user.getId()).getHandicap().floatValue());
            Float hcO = (float) HandicapUtils.getRoundOfHandi(userPlayersFB.get(user.getId()).getHandicapOriginal().floatValue());
            // Float.equals compares the rounded boxed values; the later comparison with 0.0F
            // unboxes hcp.
            if (hcp.equals(hcO)) {
                if (user.isPro() && hcp == 0.0F) {
                    roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    mHandicapTV.setText(HandicapUtils.display(hcp));
                }
            } else {
                roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(hcp));
            }
        } else {
            if (mHandicap == mHandicapOriginal) {
                if (user.isPro() && mHandicap == 0.0F) {
                    roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
                    mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
                } else {
                    roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                    mHandicapTV.setText(HandicapUtils.display(mHandicap));
                }
            } else {
                roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
                mHandicapTV.setText(HandicapUtils.display(mHandicap));
            }
        }
        mHandicapFL.setBackground(roundedHandicapCircle);
        mHandicapFL.setVisibility(View.VISIBLE);
    }

    public void setupManualSelfView() {
        mChatTV.setVisibility(View.GONE);
    }

    /**
     * Fills the header only from argument data: a placeholder background, an empty username and
     * the supplied name and avatar. The badge is orange with the PGA label when isProm is set,
     * otherwise green with mHandicap.
     */
    public void setupManualUserView() {
        mChatTV.setVisibility(View.GONE);
        if (mUserRank != null) {
            mRankTV.setVisibility(View.GONE);
            mRankTV.setText(getString(R.string.player_profille_leaderboard_rank) + mUserRank);
        }
        ImageBindUtils.setUserProfileAvatar(mContext, mProfilePhotoIV, imageProfile, mUserName, "");
        mProfileBackgroundIV.setImageResource(R.drawable.placeholder_profile_background);

        mUserNameTV.setText("");
        mFullNameTV.setText(mUserName);
        Drawable roundedHandicapCircle = null;
        if (isProm) {
            roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setText(HandicapUtils.display(mHandicap));
        }
        mHandicapFL.setBackground(roundedHandicapCircle);
        this.mHandicapFL.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until the profile has loaded. On the user's own profile it opens the chat list,
     * otherwise a conversation with this participant.
     */
    @OnClick(R.id.tv_chat)
    public void onChatClick() {
        if (mUserProfile == null) {
            return;
        }
        if (mParticipantId.equals(SharedPreferencesUtils.getStringFromPreferences(mScorecardActivity, "user_id"))) {
            ChatActivity.start(mContext);
        } else {
            ChatActivity.start(mContext, mParticipantId, mUserProfile.getFullName());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Callback from the multi-round table. Both handicaps being 0 (for example hc 0.0 and hco 0.0)
     * sets isProm; nothing here clears it, so once set, later calls keep the PGA label. The
     * badge's visibility is left as it is.
     */
    @Override
    public void getUserHandicap(double hc, double hco) {
        mHandicap = (float)hc;
        mHandicapOriginal = (float)hco;
        if (mHandicap == 0.0F && mHandicapOriginal == 0.0F) {
            isProm = true;
        }
        Drawable roundedHandicapCircle = null;
        if (isProm) {
            roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_orange);
            mHandicapTV.setText(mContext.getString(R.string.profile_header_pga_handicap));
        } else {
            mHandicapTV.setText(HandicapUtils.display(mHandicap));
            roundedHandicapCircle = ContextCompat.getDrawable(mContext, R.drawable.bckg_rect_rounded_green);
            mHandicapTV.setText(HandicapUtils.display(mHandicap));
        }
        mHandicapFL.setBackground(roundedHandicapCircle);
    }

    /**
     * Only re-runs onResume, which does nothing beyond the superclass call.
     */
    @Override
    public void onUserProfileSuccess() {
        this.onResume();
    }
}

/*
 * Builds and drives the tabbed detail screen that ScorecardActivity hosts for one round or
 * tournament: usually a leaderboard page first, then a summary or current-hole page, then a
 * scorecard table page. initViewPager picks the builder for a finished or an active event, and
 * each builder chooses page classes from the scorecard type, matchplay format, team-play count and
 * leaderboard entries, appending them in order to one TabPagerAdapter. The arguments bundle and
 * the activity's loaded scorecard or tournament must exist before that runs. Tab selection, back
 * presses and edit callbacks rebuild the activity toolbar, while one-off Firebase reads swap in
 * the watching toolbar for followed tournaments.
 */
package com.pelvovik.golfHubber.ui.main.scorecards.sc_details;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.local.MatchplayFormat;
import com.pelvovik.golfHubber.data.local.Participant;
import com.pelvovik.golfHubber.data.local.ProfileType;
import com.pelvovik.golfHubber.data.local.ScorecardType;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileManual;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.common.TabPagerAdapter;
import com.pelvovik.golfHubber.ui.main.confirm.ConfirmSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.RoundSummaryFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.matchplay.RoundSummaryMatchplayFragment;
import com.pelvovik.golfHubber.ui.main.profile.round_summary.team_tournament.RoundSummaryTeamFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.current_hole.CurrentHoleFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.EditTournamentFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.edit.edit_socrecard.EditScorecardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.leaderboard.LeaderboardFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.ScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.matchplay.MatchPlayScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.table.team_score_card.TeamScorecardTableFragment;
import com.pelvovik.golfHubber.ui.main.tournament.TeamDetailActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

/**
 * Registered with the activity in onResume as its callback and also receives archive results
 * through onArchiveSent and onSendArchiveError. The host must be a ScorecardActivity, because
 * onCreateView casts getActivity() to that type and almost every method calls into it through
 * mScorecardActivity without checking for null first.
 */
public class ScorecardFragment extends Fragment implements ScorecardContract.View.Callback, ScorecardContract.Interactor.ArchiveCallback {


    /**
     * Log tag used when a Firebase read in checkUserWatching or checkUserWatchingBack is
     * cancelled.
     */
    public static final String TAG = "ScorecardFragment";
    /**
     * Shared instance for other classes; only the two getsInstance methods write it, so an
     * instance the system builds through the public constructor is never stored here.
     */
    public static ScorecardFragment sInstance;
    @BindView(R.id.tl_scorecard)
    TabLayout mScorecardTL;
    /**
     * Adapter that every builder method appends pages to in order; initViewPager creates a new one
     * on each call and attaches it to the pager only after all pages are added, so page indexes 0,
     * 1 and 2 depend on the order of the addFragment calls.
     */
    private TabPagerAdapter mPageAdapter;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Set true at the very start of initViewPager, even when the fragment is not added and nothing
     * is built, and cleared by setAlreadyInit and onDestroy; other code reads it through
     * alreadyInit().
     */
    private boolean alreadyInit = false;


    /**
     * Taken from the arguments in onCreateView. When true, ownerId also comes from the arguments,
     * and selecting the summary tab locks portrait and restores the round-summary toolbar; outside
     * the archive that tab gets the generic toolbar path instead.
     */
    boolean isFromArchive;
    /**
     * Story view pins the scorecard page to the owner's own card, skips the current-hole page and
     * summary, hides the tabs, and uses a toolbar whose cancel icon finishes the activity.
     */
    boolean isStoryView;
    /**
     * Written by checkUserStatusM and reset in onCreateView; true selects the watching toolbar
     * from setUnfollowToolBar, false the default one from setNotFollowToolBar.
     */
    boolean isShowToolbarFollow=false;

    /**
     * Created anew for each view in onCreateView and handed every activity result in
     * onActivityResult.
     */
    private CallbackManager mCallbackManager;

    /**
     * Fetched in onLoadTeamLeaderboard right before the profiles of the owner's team are requested
     * from it.
     */
    private ProfilesCache mProfileCache;

    /**
     * Context captured in onCreateView; later used for shared preferences in onDestroy and for the
     * profile cache, so it outlives nothing beyond the fragment's own view.
     */
    private Context mContext;



    public int mCurrentHoleId;

    /**
     * Screen keys passed as the first argument to the summary fragments. Tournaments get
     * SCREEN_TOURNAMENT_MAIN_USER and plain rounds SCREEN_SCORECARD_CURRENT_USER, and several call
     * sites below pass the same text as string literals instead of these constants.
     */
    public static final String SCREEN_ALL_FOR_USER = "stats_all_FOR_user";
    public static final String SCREEN_SCORECARD_CURRENT_USER = "stats_scorecard_current_user";
    public static final String SCREEN_TOURNAMENT_MAIN_USER = "stats_tournament_main_user";
    public static final String SCREEN_SCORECARD_OTHER_USER = "stats_scorecard_other_user";
    public static final String SCREEN_TOURNAMENT_OTHER_USER = "stats_tournament_other_user";

    /**
     * Host activity, cast once in onCreateView; it holds the scorecard or tournament, the player
     * map, results map and the toolbar setters this class calls.
     */
    private ScorecardActivity mScorecardActivity;
    /**
     * Signed-in user's id read from shared preferences under "user_id"; it is the inner key of
     * every leaderboard lookup and the key into the activity's player map.
     */
    private String mUserId;
    /**
     * Owner of the card being shown: the current user for a normal opening, or the id passed under
     * "Owner id" for archive and story views. Leaderboard lookups use it as the outer key, so
     * leaderboard[ownerId][mUserId] is the entry read for net sums.
     */
    private String ownerId;


    /**
     * Summary page kept so setToolBar, onBackPressed and the tab listener can restore its toolbar.
     * Each build or archive event assigns only the kind it chose; fields of the other kinds keep
     * whatever an earlier build put there.
     */
    RoundSummaryFragment roundSummaryFragment;
    RoundSummaryTeamFragment roundSummaryTeamFragment;
    RoundSummaryMatchplayFragment roundSummaryMatchplayFragment;
    /**
     * Matchplay result placed on the leaderboard tab, index 0, for single-format matchplay rounds
     * that are not tournaments; onArchiveSent clears its from-leaderboard flag.
     */
    RoundSummaryMatchplayFragment roundLeaderBoardMatchplayFragment;

    /**
     * Creates the shared fragment on the first call and returns that same object on every later
     * call, until getsInstance(boolean) replaces it.
     */
    public static ScorecardFragment getsInstance() {
        if (sInstance == null) {
            sInstance = new ScorecardFragment();
        }
        return sInstance;
    }

    /**
     * Whatever forceNew holds, builds a new fragment and stores it in sInstance, so the next
     * getsInstance() call returns this one.
     */
    public static ScorecardFragment getsInstance(boolean forceNew) {
        return sInstance = new ScorecardFragment();
    }

    public ScorecardFragment() {

    }

    /**
     * Restores the toolbar that fits the selected tab. On tab 1 it asks the stored summary
     * fragment, checking team, plain and matchplay in that order, so a leftover team summary wins
     * over a newer plain one; on any other tab it asks the table fragment that matches the
     * scorecard kind.
     */
    public void setToolBar() {
        if (mScorecardTL.getSelectedTabPosition()==1) {
            if (roundSummaryTeamFragment != null)
                roundSummaryTeamFragment.setToolbar();
            else if (roundSummaryFragment != null)
                roundSummaryFragment.setToolbar();

            else if (roundSummaryMatchplayFragment != null)
                roundSummaryMatchplayFragment.setToolbar();
        }else {

            // Pure matchplay and stableford played as BETTERBALLS or COMBINED are both drawn by
            // the matchplay table, so both branches ask that table for its toolbar.
            if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.MATCHPLAY.getValue()){
                MatchPlayScorecardTableFragment.newInstance().setToolbar();
            }else if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()
                    && mScorecardActivity.getTournamentScorecard().getFormatType() != null
                    && (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())){
                MatchPlayScorecardTableFragment.newInstance().setToolbar();
            }
            else
            if (mScorecardActivity.isTournament()) {
        // Any other kind of tournament has both table fragments set the toolbar, team table first
        // and plain table second; a plain round of another kind changes nothing here.
        TeamScorecardTableFragment.getInstance().setToolbar();
        ScorecardTableFragment.getInstance().setToolbar();
        }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the tab layout and pager through ButterKnife; onCreateView
        // must have run before initViewPager, setTabLayoutVisibility or onBackPressed touch those
        // views.
        View view = inflater.inflate(R.layout.fragment_scorecard_detail, container, false);
        ButterKnife.bind(this, view);

        isShowToolbarFollow=false;
        mCallbackManager = CallbackManager.Factory.create();
        // The cast fails if the host is any other activity; the reference is kept for the
        // fragment's whole life and used by the delayed runnables too.
        mScorecardActivity = (ScorecardActivity) getActivity();
        mContext = getContext();
         isFromArchive = false;
        // getArguments() must return a bundle here, otherwise this line throws; an absent boolean
        // key reads as false, so a bare bundle means a normal, non-archive, non-story opening.
        isFromArchive = getArguments().getBoolean("is from my archive");
        isStoryView = getArguments().getBoolean("key to check for story view");
        // Read from shared preferences under "user_id"; lookups by user use this value, while
        // gotoTeamScoreCardProfile uses the Firebase uid instead.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");


        // A normal opening shows the signed-in user's own card, so owner and user are the same id;
        // archive and story views may show another owner's card and take the owner from the "Owner
        // id" argument, which must then be present.
        if (!isFromArchive && !isStoryView) {
            ownerId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

        } else {
            ownerId = getArguments().getString("Owner id");
        }

        // Swipe handler that keeps the toolbar in step with the page; it runs in addition to the
        // TabLayout listener added in initViewPager, so both can set a toolbar for one page
        // change.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are matched by title text, so these literals must equal the strings the
                // builders pass to the adapter; the scorecard branch runs only for tournaments,
                // and any other page leaves the toolbar as it was.
                if (mViewPager.getAdapter().getPageTitle(i).toString().equals("Current Hole")) {
                    currentHoleEdit(true);
                } else  if (mViewPager.getAdapter().getPageTitle(i).toString().equals("Scorecard")&&mScorecardActivity.isTournament())
                    ScorecardTableFragment.getInstance().setToolbar(mScorecardActivity);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this fragment with the activity on every resume, so activity callbacks
        // reach whichever ScorecardFragment resumed last.
        mScorecardActivity.setmCallback(this);
    }


    /**
     * Locks the screen to portrait for non-scorecard pages at once. For the scorecard page it
     * shows the progress bar, then after 500 ms hides it and sets the orientation to unspecified,
     * letting the screen rotate freely again.
     */
    private void manageOrientationM(boolean isScorecard) {

        if (isScorecard) {
            mScorecardActivity.setProgressbarVisibility(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScorecardActivity.setProgressbarVisibility(false);
                    mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }, 500);
        } else {
            mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Builds all pages, attaches the adapter, selects the opening page and wires tab selection to
     * the toolbar and screen orientation. Portrait is requested first; only selecting the
     * scorecard tab unlocks rotation later.
     */
    public void initViewPager() {
        alreadyInit = true;

        manageOrientationM(false);

        // Nothing is built while the fragment is detached, because getChildFragmentManager and
        // getString both need an attached fragment; alreadyInit is still true in that case.
        if (isAdded()) {

            try {

                // Pages live in the child fragment manager, so they are owned by this fragment and
                // not by the activity.
                mPageAdapter = new TabPagerAdapter(getChildFragmentManager());
                // y is 1 by default and 0 for the single-page multi-round view; it is applied only
                // through isSetCurrentItem.
                int y = 1;
                boolean isSetCurrentItem = false;

                // Multi-round overall leaderboard: one page, tabs hidden, a toolbar titled with
                // the multi-round name, and neither the finished nor the active builder runs. Both
                // conditions are needed because containsKey alone accepts a stored false.
                if (getArguments().containsKey("multi_round_overall_leaderboard") && getArguments().getBoolean("multi_round_overall_leaderboard")) {

                    LeaderboardFragment addedFragment = LeaderboardFragment.getInstance();
                    mPageAdapter.addFragment(addedFragment, getString(R.string.scorecard_tab_leaderboard));
                    // The leaderboard page is put in watching mode and overall-only mode before
                    // the adapter attaches it, and the activity's isLeaderHide is cleared.
                    addedFragment.isWatchin = true;
                    mScorecardActivity.isLeaderHide = false;
                    addedFragment.showOVerAllLeaderboardOnly();
                    setNotFollowToolBarMR();
                    mScorecardTL.setVisibility(View.GONE);
                    y = 0;
                } else {

                    // The Tournament cast only runs after isTournament() returns true, because &&
                    // stops at the first false. Finished tournaments get the finished layout;
                    // every other case, including every plain round, gets the active one.
                    if (mScorecardActivity.isTournament() && ((Tournament) mScorecardActivity.getTournamentScorecard()).getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                        addFragmentToVPForFinishedTournament();
                    }
                    else {
                        addFragmentToVpForActiveTournamentScorecard();
                    }
                }


                // the current item is only preset when the toolbar setup below fails
                try {
                    // A "from_leader_board" value of "Yes", in any case, turns the screen into a
                    // fixed view: tabs hidden, swipes blocked and a toolbar chosen by follow
                    // state. The active builder reads the same key and adds its extra pages only
                    // for "no".
                    String leaderboardStatus = getArguments().getString("from_leader_board");

                    if (!isStoryView) {
                        if (leaderboardStatus != null && leaderboardStatus.equalsIgnoreCase("Yes")) {
                            try {
                                mScorecardTL.setVisibility(View.GONE);
                                disAbleSwip(mViewPager);

                                // checkUserStatusM must run before the branch below, since it sets
                                // isShowToolbarFollow; checkUserWatching then rechecks the follow
                                // state in Firebase and may switch to the watching toolbar when
                                // the read returns.
                                checkUserStatusM();
                                if (isShowToolbarFollow)
                                    setUnfollowToolBar();
                                else
                                    setNotFollowToolBar();
                                checkUserWatching(mUserId);
                            } catch (Exception e) {
                                isSetCurrentItem = true;
                                y = 0;
                            }
                        }
                    }
                    else {
                        // Story view always hides tabs and blocks swipes, whatever the leaderboard
                        // argument holds, and uses the cancel-icon toolbar from
                        // setNotFollowToolBar.
                        try {
                            mScorecardTL.setVisibility(View.GONE);
                            disAbleSwip(mViewPager);
                            mScorecardActivity.getmUserParticipationStatus();
                            setNotFollowToolBar();
                        } catch (Exception e) {
                            isSetCurrentItem = true;
                            y = 0;
                        }
                    }
                } catch (Exception e) {
                    isSetCurrentItem = true;
                }

                if (isSetCurrentItem) {
                    mViewPager.setCurrentItem(y, false);
                }

                // The adapter is attached only now, after every builder has appended its pages.
                mViewPager.setAdapter(mPageAdapter);

                // With two or more pages the pager opens on index 1, which the builders fill with
                // the summary or the current-hole page; a single page opens on index 0.
                if (mPageAdapter.getCount() > 1) {
                    mViewPager.setCurrentItem(1, false);
                } else {
                    mViewPager.setCurrentItem(0, false);
                }
                // Creates one tab per adapter page, titled from the page titles, and keeps tab
                // strip and pager in step in both directions.
                mScorecardTL.setupWithViewPager(mViewPager);


                // Runs on each tab change and on reselection; it sets orientation and toolbar by
                // comparing the tab text with the same string resources the builders used as page
                // titles.
                mScorecardTL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {


                        // Summary tab handling applies only to archive views; outside the archive
                        // a summary tab matches none of the named branches and falls through to
                        // setCurrentHoleToolbar(false).
                        if (tab.getText() != null && tab.getText().equals(getString(R.string.summaryS))&&isFromArchive) {

                            manageOrientationM(false);

                            if (roundSummaryFragment != null)
                                roundSummaryFragment.setToolbar();

                        } else
                            if (tab.getText() != null && tab.getText().equals(getString(R.string.scorecard_tab_scorecard))) {
                            // The scorecard tab is the only one that unlocks rotation, after the
                            // 500 ms delay in manageOrientationM. Its toolbar gets a share icon
                            // whose click is routed to the table that renders this scorecard kind.
                            manageOrientationM(true);

                            // A positive team count is checked first, so team events share through
                            // the team table whatever their scorecard type.
                            if (mScorecardActivity.isTournamentTeamCount>0)
                                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                        view -> {

                            TeamScorecardTableFragment.getInstance().shareScorecard();
                        });
                            else
                            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                        view -> {
                                    MatchPlayScorecardTableFragment.newInstance().shareScorecard();
                                });

                            }
                            else if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()){
                                // Stableford with BETTERBALLS or COMBINED format is drawn by the
                                // matchplay table, so sharing goes there; stableford with no
                                // format or another format shares the plain table.
                                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {

                                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                                        mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                                view -> {
                                            MatchPlayScorecardTableFragment.newInstance().shareScorecard();
                                        });
                                    }
                                    else
                                        mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                                view -> {

                                    ScorecardTableFragment.getInstance().shareScorecard();
                                });
                                }
                                else
                                    mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                            view -> {

                                ScorecardTableFragment.getInstance().shareScorecard();
                            });


                            }else
                                mScorecardActivity.setToolbar(mScorecardActivity.getEventName(),R.mipmap.share_new,
                                        view -> {

                                            // Stroke and any other scorecard type share through
                                            // the plain table.
                                            ScorecardTableFragment.getInstance().shareScorecard();

                                        });
                        } else if (tab.getText() != null && tab.getText().equals(getString(R.string.scorecard_tab_cur_hole))) {
                            // The current-hole tab locks portrait and shows the edit toolbar built
                            // by currentHoleEdit.
                            manageOrientationM(false);
                            setCurrentHoleToolbar(true);
                        } else if (tab.getText() != null && tab.getText().equals(getString(R.string.scorecard_tab_leaderboard))) {
                            // The leaderboard tab locks portrait; setCurrentHoleToolbar(false)
                            // then picks the team edit toolbar, the Firebase watching check or the
                            // leader toolbar.
                            manageOrientationM(false);
                            setCurrentHoleToolbar(false);
                        } else {
                            // Unmatched tabs keep whatever orientation is in force and only get
                            // the non-current-hole toolbar.
                            setCurrentHoleToolbar(false);
                        }


                    }


                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Reselecting a tab replays the selection logic, so tapping the current
                        // tab rebuilds its toolbar and orientation.
                        onTabSelected(tab);
                    }
                });


                // The tab listener was added after the pager chose its opening page, so it is not
                // called for that page; a current-hole opening page gets its portrait lock and
                // edit toolbar here by hand.
                if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof CurrentHoleFragment) {
                    manageOrientationM(false);
                    setCurrentHoleToolbar(true);
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Finds the current user among the tournament's participants and sets isShowToolbarFollow from
     * the activity's participation status. If the user is not found, the participant set is empty,
     * or anything throws, the flag keeps its previous value.
     */
    private void checkUserStatusM() {
        try {
            if (mScorecardActivity.mTournament.getAllParticipants() != null && mScorecardActivity.mTournament.getAllParticipants().size() > 0) {
                Set<Participant> list = mScorecardActivity.mTournament.getAllParticipants();

                if(list!=null&&list.size()>0){
                    for (Participant participant : list) {
                        if (participant != null && participant.getId() != null) {
                            // Ids are compared after trimming the stored id and ignoring case;
                            // entries with a null id are skipped, and the first match ends the
                            // loop.
                            if (participant.getId().trim().equalsIgnoreCase(mUserId)) {

                                // Only a following status gives the watching toolbar; any other
                                // status gives the default toolbar.
                                if (mScorecardActivity.getmUserParticipationStatus() == Tournament.ParticipationStatus.FOLLOWING.getValue()) {
                                    isShowToolbarFollow=true;
                                } else {
                                    isShowToolbarFollow=false;
                                }
                                break;
                            }
                        }

                    }
                }else
                    isShowToolbarFollow=false;

            }
        }catch (Exception e){

        }

    }


    /**
     * Blocks user swipes by consuming every touch on the pager; pages can still change through
     * setCurrentItem and tab taps. Nothing in this class removes the listener once it is set.
     */
    private void disAbleSwip(ViewPager pager) {
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Builds the pages for a finished event: a leaderboard page, then a summary page, then the
     * scorecard table. Story view and users who never joined stop after the leaderboard, and an
     * exception in either stage ends building with the pages added so far.
     */
    private void addFragmentToVPForFinishedTournament() {
        boolean isTournament = mScorecardActivity.isTournament();

        try {
            int format = mScorecardActivity.getMatchPlayFormat();

            // Only a single-format matchplay round that is not a tournament puts a
            // RoundSummaryMatchplayFragment on the leaderboard tab; every other case uses
            // LeaderboardFragment there.
            if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && format == MatchplayFormat.SINGLE.getValue() && (!mScorecardActivity.isTournament())) {



                // With valid results the owner's net sum comes from leaderboard[ownerId][mUserId];
                // without them 0 is passed and the page is flagged as coming from the leaderboard
                // and showing the full card. A failure in that fallback is caught and leaves the
                // tab out.
                if(mScorecardActivity.resultsValid()){

                    roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                }else {


                    try {
                        roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), 0,isFromArchive);
                        roundLeaderBoardMatchplayFragment.setFromLeaderBoard(true);

                        roundLeaderBoardMatchplayFragment.setShowFullScoreCard(true);
                        mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                    } catch (Exception e) {

                    }
                }
            }
            else {

                mPageAdapter.addFragment(LeaderboardFragment.getInstance(), getString(R.string.scorecard_tab_leaderboard));
            }


            // The leader toolbar is set before the early returns below, so story view and
            // not-joined users keep it.
            mScorecardActivity.setToolbarLeader(getEventName());


            if (isStoryView) {
                return;
            }


            // A user who never joined sees only the leaderboard: tabs hidden, swipes blocked, and
            // isLeaderHide cleared when there is at most one page.
            if (mScorecardActivity.getmUserParticipationStatus() == Tournament.ParticipationStatus.NOT_JOINED.getValue()) {
                setTabLayoutVisibility(false);
                if(mPageAdapter.getCount()<=1)
                    mScorecardActivity.isLeaderHide=false;
                   return;
            }
        } catch (Exception e) {
            // On failure the same single-page cleanup runs and the summary and scorecard stages
            // are skipped.
            if(mPageAdapter.getCount()<=1)
                mScorecardActivity.isLeaderHide=false;
            return;
        }

        try {
            //otherwise add the scorecard fragment to viewpager
            if (isFromArchive) {
                // Archive and normal openings choose the same summary kinds: team summary when
                // team play is positive, matchplay summary for matchplay or stableford
                // BETTERBALLS/COMBINED, and the plain round summary otherwise.
                Integer isTeamt = 0;
                if (mScorecardActivity.mTournament != null) {
                    isTeamt = mScorecardActivity.mTournament.getTeamPlay();
                }
                if (isTeamt > 0) {
                    // Every summary takes the net sum from leaderboard[ownerId][mUserId]; a
                    // missing entry throws, the catch at the end of the method takes over, and
                    // neither the summary nor the scorecard page is added.
                    roundSummaryTeamFragment = RoundSummaryTeamFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.addFragment(roundSummaryTeamFragment, getString(R.string.summaryS));
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                    // Matchplay summaries replace index 1 when a second page already exists and
                    // append otherwise; at this point only the leaderboard page precedes it, so
                    // the append branch runs.
                    if (mPageAdapter.getCount() > 1)
                        mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                    else
                        mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                }else
                    if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()){

                        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                            if (mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue())) {
                                roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                if (mPageAdapter.getCount() > 1)
                                    mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                                else
                                    mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                            }else {
                                // The literals in the team and matchplay calls equal
                                // SCREEN_TOURNAMENT_MAIN_USER and SCREEN_SCORECARD_CURRENT_USER,
                                // so every branch passes the same screen keys.
                                roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                                mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                            }

                        }else {
                            roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId,  mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                            mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                        }


                    }

                    else {

                    roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                }
            } else {
                // Same choice as the archive branch above, except that a null team-play value
                // counts as no team play here.
                Integer isTeamt = 0;
                if (mScorecardActivity.mTournament != null) {
                    isTeamt = mScorecardActivity.mTournament.getTeamPlay();
                }
                if (isTeamt != null && isTeamt > 0) {
                    roundSummaryTeamFragment = RoundSummaryTeamFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.addFragment(roundSummaryTeamFragment, getString(R.string.summaryS));
                } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                    roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                    if (mPageAdapter.getCount() > 1)
                        mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                    else
                        mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                }else
                    if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()){

                        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                            if (mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue())) {
                                roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(isTournament ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                if (mPageAdapter.getCount() > 1)
                                    mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                                else
                                    mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                            }else {
                                roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                                mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                            }

                        }else {
                            roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId,  mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                            mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                        }


                    }else {

                    roundSummaryFragment = RoundSummaryFragment.newInstance(isTournament ? "stats_tournament_main_user" : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));

                }
            }


            // Third stage, the scorecard page. Team events look for a "team" entry under the first
            // key of the leaderboard map; the map's key order decides which key that is.
            if (mScorecardActivity != null && mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getTeamPlay() > 0) {
                Set<String> keys = mScorecardActivity.getTournamentScorecard().getLeaderboard().keySet();


                ArrayList<String> objid = new ArrayList<String>(keys);


                if (objid.size() > 0) {
                    Leaderboard leaderboard = null;
                    // only the first leaderboard entry is checked for a team result
                    Map<String, Leaderboard> firstEntry = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(objid.get(0));
                    if (firstEntry != null && firstEntry.containsKey("team")) {
                        leaderboard = firstEntry.get("team");
                    }


                    // Matchplay and stableford BETTERBALLS/COMBINED use the matchplay table even
                    // in team events; other team events show the team profile page when a team
                    // entry exists and the plain table otherwise.
                    if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                        loadMatchplayScorecard(false);
                    }
                    else  if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()){
                        if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                            if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                                loadMatchplayScorecard(true);
                            }else
                                if (leaderboard!=null)
                                    onLoadTeamLeaderboard(leaderboard.getParticipant(), 1, leaderboard.getFinished(), 10, 1, leaderboard.getHoleNumber());

                                else {
                                    // Fallback table for a team event without a team entry. Its
                                    // arguments always name the owner's card, and the participant
                                    // is the owner in story view and the current user otherwise.
                                    ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                    Bundle bundle = new Bundle();

                                    if (isStoryView) {
                                        bundle.putString("user_id", ownerId);
                                        bundle.putString("bundle_participant_id", ownerId);

                                    } else {
                                        bundle.putString("user_id", ownerId);
                                        bundle.putString("bundle_participant_id", mUserId);
                                    }
                                    scorecardTableFragment.setArguments(bundle);

                                    mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                }
                        }else
                        if (leaderboard!=null)
                            onLoadTeamLeaderboard(leaderboard.getParticipant(), 1, leaderboard.getFinished(), 10, 1, leaderboard.getHoleNumber());

                        else {
                            ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                            Bundle bundle = new Bundle();

                            if (isStoryView) {
                                bundle.putString("user_id", ownerId);
                                bundle.putString("bundle_participant_id", ownerId);

                            } else {
                                bundle.putString("user_id", ownerId);
                                bundle.putString("bundle_participant_id", mUserId);
                            }
                            scorecardTableFragment.setArguments(bundle);

                            mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                        }

                    }else
                    if (leaderboard!=null)
                        onLoadTeamLeaderboard(leaderboard.getParticipant(), 1, leaderboard.getFinished(), 10, 1, leaderboard.getHoleNumber());

                    else {
                        ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                        Bundle bundle = new Bundle();

                        if (isStoryView) {
                            bundle.putString("user_id", ownerId);
                            bundle.putString("bundle_participant_id", ownerId);

                        } else {
                            bundle.putString("user_id", ownerId);
                            bundle.putString("bundle_participant_id", mUserId);
                        }
                        scorecardTableFragment.setArguments(bundle);

                        mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                    }
                }


            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                // Events without team play: matchplay table for matchplay, the stableford variant
                // of the matchplay table for BETTERBALLS or COMBINED, and the plain table for
                // everything else.
                loadMatchplayScorecard(false);

            }
            else if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()){
                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())
                        loadMatchplayScorecard(true);

                    else {
                        ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                        Bundle bundle = new Bundle();

                        if (isStoryView) {
                            bundle.putString("user_id", ownerId);
                            bundle.putString("bundle_participant_id", ownerId);

                        } else {
                            bundle.putString("user_id", ownerId);
                            bundle.putString("bundle_participant_id", mUserId);
                        }
                        scorecardTableFragment.setArguments(bundle);

                        mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                    }

                }else {
                    ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                    Bundle bundle = new Bundle();

                    if (isStoryView) {
                        bundle.putString("user_id", ownerId);
                        bundle.putString("bundle_participant_id", ownerId);

                    } else {
                        bundle.putString("user_id", ownerId);
                        bundle.putString("bundle_participant_id", mUserId);
                    }
                    scorecardTableFragment.setArguments(bundle);

                    mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                }
            }
            else {
                // Same argument pattern as every plain-table fallback in this method. Example:
                // user A opens an archive of owner B, so user_id is B and bundle_participant_id is
                // A; in story view both are B.
                ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                Bundle bundle = new Bundle();

                if (isStoryView) {
                    bundle.putString("user_id", ownerId);
                    bundle.putString("bundle_participant_id", ownerId);

                } else {
                    bundle.putString("user_id", ownerId);
                    bundle.putString("bundle_participant_id", mUserId);
                }
                scorecardTableFragment.setArguments(bundle);

                mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
            }
        } catch (Exception e) {

        }

    }




    /**
     * Adds the matchplay table as the scorecard tab. The stable flag is true only for stableford
     * played as BETTERBALLS or COMBINED and false for pure matchplay; user and participant ids
     * follow the same owner rules as the plain table in the finished builder.
     */
    private void loadMatchplayScorecard(boolean stableford) {
        MatchPlayScorecardTableFragment scorecardTableFragment = MatchPlayScorecardTableFragment.newInstance();
        Bundle bundle = new Bundle();
        if (isStoryView) {
            bundle.putString("user_id", ownerId);
            bundle.putString("bundle_participant_id", ownerId);


        } else {
            bundle.putString("user_id", ownerId);
            bundle.putString("bundle_participant_id", mUserId);
        }
        bundle.putBoolean("bundle_scorecard_stable", stableford);
        scorecardTableFragment.setArguments(bundle);
        mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
    }

    /**
     * Builds the pages for an active event. A leaderboard page comes first; when
     * "from_leader_board" is "no" outside story view it adds either a summary for finished results
     * or the current-hole page, then a scorecard page. Otherwise the screen stays a single
     * leaderboard page with tabs hidden.
     */
    public void addFragmentToVpForActiveTournamentScorecard() {

        if (isAdded()) {

            //add leaderboard first

            int format = mScorecardActivity.getMatchPlayFormat();


            // scorecard is set when the object is a Scorecard; otherwise the object is cast to
            // Tournament, so a null object leaves both null and neither matchplay branch runs.
            Scorecard scorecard = mScorecardActivity.getTournamentScorecard() instanceof Scorecard ? (Scorecard) mScorecardActivity.getTournamentScorecard() : null;
            Tournament tournament = scorecard == null ? (Tournament) mScorecardActivity.getTournamentScorecard() : null;
            // A round needs the owner among its players, and a tournament needs an owner entry in
            // its leaderboard, before either can show the single-format matchplay result on the
            // leaderboard tab.
            if (scorecard != null && scorecard.getPlayers().get(ownerId) != null && mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && format == MatchplayFormat.SINGLE.getValue() && !mScorecardActivity.isTournament()) {



                // Valid results pass the owner's net sum; otherwise 0 is passed and the page is
                // flagged as opened from the leaderboard. Both variants show the full card.
                if(mScorecardActivity.resultsValid()) {

                    roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    roundLeaderBoardMatchplayFragment.setShowFullScoreCard(true);

                    mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                }
                else {



                    try {
                        roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), 0,isFromArchive);
                        roundLeaderBoardMatchplayFragment.setFromLeaderBoard(true);

                        roundLeaderBoardMatchplayFragment.setShowFullScoreCard(true);
                        mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                    } catch (Exception e) {

                    }
                }

            } else if (tournament != null&&tournament.getLeaderboard() != null&&tournament.getLeaderboard().get(ownerId)!=null&&mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue() && format == MatchplayFormat.SINGLE.getValue() && !mScorecardActivity.isTournament()) {
                // Same two variants as the round branch above, for an event object held as
                // Tournament.
                if(mScorecardActivity.resultsValid()) {


                    roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    roundLeaderBoardMatchplayFragment.setShowFullScoreCard(true);

                    mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                }
                else {


                    try {
                        roundLeaderBoardMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(),0,isFromArchive);
                        roundLeaderBoardMatchplayFragment.setFromLeaderBoard(true);

                        roundLeaderBoardMatchplayFragment.setShowFullScoreCard(true);
                        mPageAdapter.addFragment(roundLeaderBoardMatchplayFragment, getString(R.string.scorecard_tab_leaderboard));
                    } catch (Exception e) {

                    }
                }

            } else {
                // Every other case puts the LeaderboardFragment from getInstance on the first tab.
                mPageAdapter.addFragment(LeaderboardFragment.getInstance(), getString(R.string.scorecard_tab_leaderboard));
            }
            String leaderboardStatus = null;

            try {
                if (!isStoryView) {
                    // Extra pages are added only when the argument is "no", ignoring case; a
                    // missing value or any other text keeps the single leaderboard page.
                    leaderboardStatus = getArguments().getString("from_leader_board");
                    if (leaderboardStatus != null && leaderboardStatus.equalsIgnoreCase("no")) {


                        //add the current hole fragment

                        //tournament only

                        Leaderboard leaderboard = null;

                        if (mScorecardActivity.getTournamentScorecard().getLeaderboard() != null && mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId) != null) {
                            // A "matchPlayLeaderboard" entry under the owner is preferred. The
                            // current user's own entry is used only when that key is absent.
                            // Without an entry for the owner, leaderboard stays null.
                            leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get("matchPlayLeaderboard");
                            if(leaderboard==null) {
                                leaderboard = mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId);
                            }
                        }

                        // A summary takes the place of the current-hole page only when results are
                        // valid and the chosen leaderboard entry is marked finished; with no entry
                        // at all, the current-hole page is used.
                        if (mScorecardActivity.resultsValid() && leaderboard != null && leaderboard.getFinished()) {

                            Integer isTeamt = 0;
                            if (mScorecardActivity.mTournament != null) {
                                isTeamt = mScorecardActivity.mTournament.getTeamPlay();
                            }

                            // Summary kinds follow the finished builder: team, matchplay,
                            // stableford BETTERBALLS/COMBINED shown as matchplay, otherwise the
                            // plain summary.
                            if (isTeamt > 0) {
                                roundSummaryTeamFragment = RoundSummaryTeamFragment.newInstance(mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                                mPageAdapter.addFragment(roundSummaryTeamFragment, getString(R.string.summaryS));
                            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                                mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                            }else
                                if(mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()){

                                    if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                                        if (mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue()) || mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue())) {
                                            roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                            if (mPageAdapter.getCount() > 1)
                                                mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                                            else
                                                mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                                        }else {

                                            String screen = mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER;

                                            // The plain summary prefers an outer leaderboard key
                                            // equal to the current user and reads
                                            // leaderboard[mUserId][mUserId]; without one it reads
                                            // leaderboard[ownerId][mUserId]. Example: user A
                                            // viewing owner B's card with no A key reads B then A.
                                            if (mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId) != null) {
                                                roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getNettoSum(),isFromArchive);
                                            }
                                            else
                                                roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                            mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                                        }

                                    }else {

                                        String screen = mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER;

                                        if (mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId) != null) {
                                            roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getNettoSum(),isFromArchive);
                                        }
                                        else
                                            roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                        mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));
                                    }
                                }

                                else {
                                String screen = mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER;

                                if (mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId) != null) {
                                    roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(mUserId).get(mUserId).getNettoSum(),isFromArchive);
                                }
                                else
                                    roundSummaryFragment = RoundSummaryFragment.newInstance(screen, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);

                                mPageAdapter.addFragment(roundSummaryFragment, getString(R.string.summaryS));

                            }

                        } else {

                            try {
                                // The owner id is written into CurrentHoleFragment's static field
                                // before its shared instance is added, so that page sees this
                                // owner; the edit toolbar is set at the same time. A failure here
                                // leaves the current-hole page out.
                                isCurrentHole = true;
                                CurrentHoleFragment.mOwnerId = ownerId;
                                currentHoleEdit(true);
                                mPageAdapter.addFragment(CurrentHoleFragment.getsInstance(), getString(R.string.scorecard_tab_cur_hole));
                            } catch (Exception e) {

                            }

                        }


                        try {
                            // Scorecard stage for active events. Unlike the finished builder, the
                            // team entry is looked up under ownerId, and the plain table arguments
                            // name the current user as both user and participant outside story
                            // view.
                            if (mScorecardActivity != null && mScorecardActivity.mTournament != null && mScorecardActivity.mTournament.getTeamPlay() > 0) {


                                Map<String, Map<String, Leaderboard>> leaderboards;
                                if (mScorecardActivity.getTournamentScorecard().getLeaderboard() != null) {
                                    leaderboards = mScorecardActivity.getTournamentScorecard().getLeaderboard();
                                } else {
                                    leaderboards = new HashMap<>();
                                }


                                // A missing leaderboard map is replaced by an empty one, so the
                                // lookups below find no team entry instead of throwing.
                                Set<String> keys = leaderboards.keySet();


                                ArrayList<String> objid = new ArrayList<String>(keys);


                                Leaderboard leaderboard1 = null;
                                if (leaderboards.get(ownerId) != null) {

                                    if (leaderboards.get(ownerId).containsKey("team")) {
                                        leaderboard1 = leaderboards.get(ownerId).get("team");
                                    }

                                }

                                if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                    loadMatchplayScorecard(false);
                                }
                                else  if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()){
                                    if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                                        if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue()) {
                                            loadMatchplayScorecard(true);
                                        }else
                                            if (leaderboard1!=null)
                                                onLoadTeamLeaderboard(leaderboard1.getParticipant(), 1, leaderboard1.getFinished(), 10, 1, leaderboard1.getHoleNumber());

                                            else {
                                                ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                                Bundle bundle = new Bundle();

                                                if (isStoryView) {
                                                    bundle.putString("user_id", ownerId);
                                                    bundle.putString("bundle_participant_id", ownerId);

                                                } else {
                                                    bundle.putString("user_id", mUserId);
                                                    bundle.putString("bundle_participant_id", mUserId);
                                                }
                                                // Active scorecard tables also get
                                                // bundle_scorecard_come set to false and make the
                                                // tabs visible again after any earlier hide.
                                                bundle.putBoolean("bundle_scorecard_come", false);
                                                scorecardTableFragment.setArguments(bundle);

                                                mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                                setTabLayoutVisibility(true);

                                            }
                                    }else
                                    if (leaderboard1!=null)
                                        onLoadTeamLeaderboard(leaderboard1.getParticipant(), 1, leaderboard1.getFinished(), 10, 1, leaderboard1.getHoleNumber());

                                    else {
                                        ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                        Bundle bundle = new Bundle();

                                        if (isStoryView) {
                                            bundle.putString("user_id", ownerId);
                                            bundle.putString("bundle_participant_id", ownerId);

                                        } else {
                                            bundle.putString("user_id", mUserId);
                                            bundle.putString("bundle_participant_id", mUserId);
                                        }
                                        bundle.putBoolean("bundle_scorecard_come", false);
                                        scorecardTableFragment.setArguments(bundle);

                                        mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                        setTabLayoutVisibility(true);

                                    }

                                }else
                                if (leaderboard1!=null)
                                    onLoadTeamLeaderboard(leaderboard1.getParticipant(), 1, leaderboard1.getFinished(), 10, 1, leaderboard1.getHoleNumber());

                                else {
                                    ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                    Bundle bundle = new Bundle();

                                    if (isStoryView) {
                                        bundle.putString("user_id", ownerId);
                                        bundle.putString("bundle_participant_id", ownerId);

                                    } else {
                                        bundle.putString("user_id", mUserId);
                                        bundle.putString("bundle_participant_id", mUserId);
                                    }
                                    bundle.putBoolean("bundle_scorecard_come", false);
                                    scorecardTableFragment.setArguments(bundle);

                                    mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                    setTabLayoutVisibility(true);

                                }


                            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                                loadMatchplayScorecard(false);

                            }

                            else if(mScorecardActivity.getTournamentScorecard().getType()==ScorecardType.STABLEFORD.getValue()){
                                if (mScorecardActivity.getTournamentScorecard().getFormatType() != null) {
                                    if (mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.BETTERBALLS.getValue() || mScorecardActivity.getTournamentScorecard().getFormatType() == MatchplayFormat.COMBINED.getValue())
                                        loadMatchplayScorecard(true);

                                    else {
                                        ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                        Bundle bundle = new Bundle();

                                        if (isStoryView) {
                                            bundle.putString("user_id", ownerId);
                                            bundle.putString("bundle_participant_id", ownerId);

                                        } else {
                                            bundle.putString("user_id", mUserId);
                                            bundle.putString("bundle_participant_id", mUserId);
                                        }
                                        bundle.putBoolean("bundle_scorecard_come", false);
                                        scorecardTableFragment.setArguments(bundle);

                                        mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                        setTabLayoutVisibility(true);
                                    }
                                }else {





                                    ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                    Bundle bundle = new Bundle();

                                    if (isStoryView) {
                                        bundle.putString("user_id", ownerId);
                                        bundle.putString("bundle_participant_id", ownerId);

                                    } else {
                                        bundle.putString("user_id", mUserId);
                                        bundle.putString("bundle_participant_id", mUserId);
                                    }
                                    bundle.putBoolean("bundle_scorecard_come", false);
                                    scorecardTableFragment.setArguments(bundle);

                                    mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                    setTabLayoutVisibility(true);
                                }
                            }
                            else {
                                ScorecardTableFragment scorecardTableFragment = ScorecardTableFragment.getInstance();
                                Bundle bundle = new Bundle();

                                if (isStoryView) {
                                    bundle.putString("user_id", ownerId);
                                    bundle.putString("bundle_participant_id", ownerId);

                                } else {
                                    bundle.putString("user_id", mUserId);
                                    bundle.putString("bundle_participant_id", mUserId);
                                }
                                bundle.putBoolean("bundle_scorecard_come", false);
                                scorecardTableFragment.setArguments(bundle);

                                mPageAdapter.addFragment(scorecardTableFragment, getString(R.string.scorecard_tab_scorecard));
                                setTabLayoutVisibility(true);
                            }

                        } catch (Exception e) {

                        }


                    } else {
                        // Without the extra pages only the leaderboard exists, so tabs are hidden,
                        // swipes blocked and isLeaderHide cleared.
                        if (mPageAdapter.getCount() <= 1) {
                            mScorecardActivity.isLeaderHide = false;
                            setTabLayoutVisibility(false);
                        }
                    }
                }
            } catch (Exception e) {

            }


            // Final check after all stages: one page means no tabs; otherwise index 1 is
            // requested. initViewPager selects the opening page again once the adapter is
            // attached.
            if (mPageAdapter.getCount() <= 1) {
                mScorecardActivity.isLeaderHide = false;
                setTabLayoutVisibility(false);
            } else {
                mViewPager.setCurrentItem(1, false);
            }






        }
    }





    /**
     * Starts loading the profiles of every leaderboard participant whose owner id matches the
     * event owner, then adds the team profile page built from them. Nothing happens unless the
     * tournament has positive team play, and any exception drops the page without a message.
     */
    public void onLoadTeamLeaderboard(Participant teamId, int rank, boolean finished, int netto, int position, Integer holeNumber) {

        try {
            mProfileCache = ProfilesCache.getInstance(mContext);

            // This local ownerId comes from DataManager for the current user and hides the field
            // inside this method; gotoTeamScoreCardProfile still reads the field.
            String ownerId = DataManager.getInstance().getOwnerId(mScorecardActivity.getTournamentScorecard(), mUserId);

            if (mScorecardActivity.mTournament.getTeamPlay() > 0) {
                ArrayList<Profile> mProfileList = new ArrayList<>();


                for (int i = 0; i < mScorecardActivity.mParticipantsLeaderboardList.size(); i++) {
                    Participant id1 = mScorecardActivity.mParticipantsLeaderboardList.get(i);

                    try {
                        // Owner ids are compared ignoring case; an entry with a null owner id
                        // throws, is caught for that entry alone and is skipped.
                        if (id1.getOwnerId().equalsIgnoreCase(ownerId)) {
                            // Each matching profile is appended from the cache callback; the list
                            // passed on below is the same object these callbacks fill.
                            mProfileCache.getProfile(id1.getId(), profile -> mProfileList.add(profile));
                        }
                    } catch (Exception e) {

                    }
                }


                // The full participant list goes to the page, while only the profile list is
                // filtered by owner.
                gotoTeamScoreCardProfile(mScorecardActivity.mParticipantsLeaderboardList, rank, mProfileList, netto, teamId, position, holeNumber);
            }
        } catch (Exception e) {

        }



    }


    /**
     * Requests the team scorecard results from the activity's presenter, then adds a
     * TeamProfileFragmentScoreCardFragment as the scorecard tab with players, profiles, rank,
     * netto value and optional hole number in its arguments, and shows the tabs.
     */
    private void gotoTeamScoreCardProfile(List<Participant> players, int rank, ArrayList<Profile> mProfileList, int mNetto, Participant teamId, int position, Integer holeNumber) {


        // Unlike the rest of the class, this user id comes from FirebaseAuth, so it is null when
        // nobody is signed in there.
        String userId = FirebaseAuth.getInstance().getUid();
        String mTournamentId = ScorecardActivity.mTournamentId;

        mScorecardActivity.mScorecardPresenter.getTournamentTeamScorecardResults(mTournamentId, true, userId);  // get the results


        TeamProfileFragmentScoreCardFragment teamProfileFragment = new TeamProfileFragmentScoreCardFragment();

        Bundle b = new Bundle();

        b.putString("user_id", userId);
        // The list is cast to Serializable, so callers must pass a list type that implements it.
        b.putSerializable("user_id_list", (Serializable) players);
        b.putSerializable("user_profile_list", mProfileList);
        // The owner stored here is the field ownerId, not the value computed in
        // onLoadTeamLeaderboard.
        b.putSerializable("mOwnerId", ownerId);
        b.putInt("bundle_rank", rank);
        b.putInt("bundle_netto", mNetto);
        // The hole number is stored only when present; otherwise the page finds no bundle_thru
        // key.
        if (holeNumber != null)
            b.putInt("bundle_thru", holeNumber);
        b.putString("scroeboard", "scroeboard");

        if (mScorecardActivity.isTournament()) {
            b.putString("bundle_tournament_id", mScorecardActivity.getTournamentScorecard().getId());
        }

        // Only the first profile decides the manual-user extras; when it is a manual user it is
        // cast to ProfileManual to read the name, and its avatar goes under BUNDLE_USER.
        if (mProfileList.size() > 0) {
            if (mProfileList.get(0).getType() == ProfileType.MANUAL_USER.getValue()) {
                b.putBoolean("bundle_is_manual", true);
                b.putString("bundle_user_name", ((ProfileManual) mProfileList.get(0)).getName());
                b.putString("BUNDLE_USER", mProfileList.get(0).getAvatar());
            }
        }

        teamProfileFragment.setArguments(b);
        mPageAdapter.addFragment(teamProfileFragment, getString(R.string.scorecard_tab_scorecard));
        setTabLayoutVisibility(true);
    }


    /**
     * Shows or hides the tab strip and enables or disables the pager to match; hiding also
     * installs the swipe-blocking touch listener, which showing does not remove.
     */
    public void setTabLayoutVisibility(boolean visible) {
        try {
            if (visible)
                mScorecardTL.setVisibility(View.VISIBLE);
            else {
                mScorecardTL.setVisibility(View.GONE);

                disAbleSwip(mViewPager);
            }
            mViewPager.setEnabled(visible);
        } catch (Exception e) {

        }
    }

    @Override
    public void unfollowCallBackTournament(boolean b) {
        // Result of an unfollow request started from the watching toolbar; the progress bar is
        // hidden either way, and on success the screen closes through the activity's back
        // handling.
        mScorecardActivity.setProgressbarVisibility(false);
        if (b) {
            if (mScorecardActivity!=null) {
                mScorecardActivity.onBackPressed();
            }
        }

    }

    /**
     * Restores the round-summary toolbar titled with the event name; any error is ignored and the
     * toolbar stays as it was.
     */
    public void  setToolbar(){
        try {
            if(mScorecardActivity!=null)
            mScorecardActivity.setToolbarRoundSummary(mScorecardActivity.getEventName());
        }catch (Exception e){

        }

    }

    /**
     * After an archive is sent: locks portrait, closes a ConfirmSummaryMatchplayFragment after one
     * second if it is on top or just below the top, then swaps the page at index 1 for a fresh
     * summary of the matching kind.
     */
    @Override
    public void onArchiveSent() {
        manageOrientationM(false);

        if (getActivity() != null) {

            // The check looks at the last entry of the activity's fragment list and, when there
            // are at least two, the second-to-last one; the list must not be empty for the first
            // lookup.
            if (getActivity().getSupportFragmentManager().getFragments().get(getActivity().getSupportFragmentManager().getFragments().size() - 1) instanceof ConfirmSummaryMatchplayFragment || (getActivity().getSupportFragmentManager().getFragments().size() > 1 && getActivity().getSupportFragmentManager().getFragments().get(getActivity().getSupportFragmentManager().getFragments().size() - 2) instanceof ConfirmSummaryMatchplayFragment)) {
                Handler handler = new Handler();
                // After 1000 ms the back stack is popped at once, the summary toolbar set and the
                // progress message hidden.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mScorecardActivity.getSupportFragmentManager().popBackStackImmediate();
                        setToolbar();


                       DataManager.getInstance().hideProgressMessage();

                    }
                }, 1000);
            }
        }


        try {

            Integer isTeamt = 0;
            if (mScorecardActivity.mTournament != null) {
                isTeamt = mScorecardActivity.mTournament.getTeamPlay();
            }

            // Summary kinds match the page builders; the net sum again comes from
            // leaderboard[ownerId][mUserId], and a missing entry leaves page 1 untouched because
            // the catch drops the error.
            if (isTeamt > 0) {
                roundSummaryTeamFragment = RoundSummaryTeamFragment.newInstance(mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryTeamFragment);
            } else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.MATCHPLAY.getValue()) {
                roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                // Clears the from-leaderboard flag on the matchplay page at index 0, when one was
                // created.
                if (roundLeaderBoardMatchplayFragment != null)
                    roundLeaderBoardMatchplayFragment.setFromLeaderBoard(false);
            }else if (mScorecardActivity.getTournamentScorecard().getType() == ScorecardType.STABLEFORD.getValue()
                &&mScorecardActivity.getTournamentScorecard().getFormatType()!=null) {

                // Stableford BETTERBALLS/COMBINED appends when there is only one page; every other
                // kind replaces index 1 directly.
                if(mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.BETTERBALLS.getValue())|| mScorecardActivity.getTournamentScorecard().getFormatType().equals(MatchplayFormat.COMBINED.getValue())) {
                    roundSummaryMatchplayFragment = RoundSummaryMatchplayFragment.newInstance(mScorecardActivity.isTournament() ? "stats_tournament_main_user" : "stats_scorecard_current_user", mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    if (mPageAdapter.getCount() > 1)
                        mPageAdapter.replaceFragment(1, getString(R.string.summaryS), roundSummaryMatchplayFragment);
                    else
                        mPageAdapter.addFragment(roundSummaryMatchplayFragment, getString(R.string.summaryS));

                }else {
                    roundSummaryFragment = RoundSummaryFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                    mPageAdapter.replaceFragment(1,getString(R.string.summaryS),roundSummaryFragment);
                }
            }else {
                roundSummaryFragment = RoundSummaryFragment.newInstance(mScorecardActivity.isTournament() ? SCREEN_TOURNAMENT_MAIN_USER : SCREEN_SCORECARD_CURRENT_USER, mUserId, ownerId, mScorecardActivity.getTournamentScorecard().getType(), mScorecardActivity.getTournamentScorecard().getId(), mScorecardActivity.getTournamentScorecard().getLeaderboard().get(ownerId).get(mUserId).getNettoSum(),isFromArchive);
                mPageAdapter.replaceFragment(1,getString(R.string.summaryS),roundSummaryFragment);
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onSendArchiveError(String s) {
        // Archive failures only show the message text through the activity; pages and toolbar stay
        // unchanged.
        mScorecardActivity.showMessage(s);
    }

    /**
     * True between initViewPager and the next setAlreadyInit or onDestroy.
     */
    public boolean alreadyInit() {
        return alreadyInit;
    }

    /**
     * Resets the init flag and always returns false.
     */
    public boolean setAlreadyInit() {
        alreadyInit = false;
        return alreadyInit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alreadyInit = false;
        // Stores "2" under teamSelectedTab in shared preferences whenever this fragment is
        // destroyed.
        SharedPreferencesUtils.putString(mContext, "teamSelectedTab", "2");

    }

    /**
     * @description Handle Back presses
     */
    public void onBackPressed() {


        // Restores the toolbar, and for table pages the free orientation, that fits the page now
        // showing; the checks run in order and the first matching page class wins.
        if ((mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof RoundSummaryFragment) && roundSummaryFragment != null) {
            roundSummaryFragment.setToolbar();
        } else if ((mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof RoundSummaryTeamFragment) && roundSummaryTeamFragment != null) {
            roundSummaryTeamFragment.setToolbar();
        } else if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof ScorecardTableFragment) {
            // Table pages unlock rotation at once, without the progress bar and delay used on tab
            // selection.
            mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            ScorecardTableFragment.getInstance().setToolbar();
        } else if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof TeamProfileFragment) {
            mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            TeamScorecardTableFragment.getInstance().setToolbar();
        } else if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof MatchPlayScorecardTableFragment) {
            mScorecardActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            MatchPlayScorecardTableFragment.newInstance().setToolbar();
        } else if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof CurrentHoleFragment) {
            setCurrentHoleToolbar(true);
        } else if (mPageAdapter.getItem(mViewPager.getCurrentItem()) instanceof LeaderboardFragment
                && mScorecardActivity.isTournament()&&mScorecardActivity.getmUserParticipationStatus()!=2L) {
                  // Leaderboard pages in a tournament use the follow-aware toolbar unless the
                  // participation status equals 2; story view always gets the cancel-icon toolbar.
                  if(!isStoryView){
                checkUserStatusM();
                if(isShowToolbarFollow)
                    setUnfollowToolBar();
                else
                      setNotFollowToolBar();
                  }
                  else {
                     setNotFollowToolBar();
                 }
        } else if (mViewPager.getCurrentItem() == 2)
            ScorecardTableFragment.getInstance().setToolbar(mScorecardActivity);
      else setCurrentHoleToolbar(false);

        // Runs after every branch: if Firebase reports the user as following, the watching toolbar
        // replaces the one chosen above once the read returns.
        checkUserWatchingBack(mUserId);// set menu again

    }

    /**
     * Tournaments report their event name and rounds their name; the cast fails if isTournament()
     * and the object's class disagree.
     */
    private String getEventName() {
        if (mScorecardActivity.isTournament()) {
            return ((Tournament) mScorecardActivity.getTournamentScorecard()).getEventName();
        } else {
            return ((Scorecard) mScorecardActivity.getTournamentScorecard()).getName();

        }
    }

    /**
     * With true, shows the edit toolbar from currentHoleEdit. With false, team events outside the
     * archive show an edit button that opens team details when DataManager reports the current
     * user as owner, and otherwise defer to the Firebase watching check; all other cases get the
     * leader toolbar.
     */
    public void setCurrentHoleToolbar(final boolean tabisCurrrentHole) {
        try {

            if (tabisCurrrentHole) {

                currentHoleEdit(tabisCurrrentHole);


            } else {


                boolean isResultsEmpty = mScorecardActivity.getmScorecardResultsMap().isEmpty();

                long resultSize = mScorecardActivity.getmScorecardResultsMap().size();


                Integer isTeamt = 0;
                if (mScorecardActivity != null && mScorecardActivity.mTournament != null) {
                    isTeamt = mScorecardActivity.mTournament.getTeamPlay();
                }

                if (isTeamt > 0&&!isFromArchive) {

                    String owndid = DataManager.getInstance().getOwnerId(mScorecardActivity.getTournamentScorecard(), mUserId);

                    if (owndid != null && owndid.equals(mUserId)) {

                        mScorecardActivity.setToolbarCurrentHole(mScorecardActivity.getEventName(),
                                getString(R.string.scorecard_edit), R.drawable.bckg_rect_rounded_white,
                                R.color.black, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        teamIntent(v);
                                    }
                                });


                    } else {
                        // A non-owner keeps the current toolbar unless the Firebase read finds a
                        // following status.
                        checkUserWatching(mUserId);
                    }


                } else if (isResultsEmpty && isTeamt > 0&&!isFromArchive) {
                    mScorecardActivity.setToolbarCurrentHole(mScorecardActivity.getEventName(),
                            getString(R.string.scorecard_edit), R.drawable.bckg_rect_rounded_white,
                            R.color.black, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    teamIntent(v);
                                }
                            });

                } else {

                    // Non-team events and every archive view fall back to the leader toolbar
                    // titled with the event or round name.
                    mScorecardActivity.setToolbarLeader(getEventName());
                }

            }
        } catch (Exception e) {

        }

    }
    /**
     * Set when the active builder adds the current-hole page.
     */
    private boolean isCurrentHole = false;
    /**
     * Installs the edit toolbar for the current-hole view. Its click reads the current user's
     * enter-stats flag from the activity's player map and opens the tournament or round editor,
     * passing whether the event is a team event and whether the current-hole tab was showing.
     */
    public void currentHoleEdit(final boolean isCurrentHolePage) {

        Integer isTeamt = 0;
        if (mScorecardActivity != null && mScorecardActivity.mTournament != null) {
            isTeamt = mScorecardActivity.mTournament.getTeamPlay();
        }
        // Team play is read when the toolbar is built, not when the button is clicked; the
        // listener captures this copy.
        final Integer isTeam = isTeamt;

        mScorecardActivity.setToolbarCurrentHole(mScorecardActivity.getEventName(),
                getString(R.string.scorecard_edit), R.drawable.bckg_rect_rounded_white,
                R.color.black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean enterStats = false;

                        try {
                            NavigableMap<String, TournamentPlayerDetail> map = mScorecardActivity.getmTournamentPlayers();
                            if (map != null && map.size() > 0) {
                                TournamentPlayerDetail detail = map.get(mUserId);
                                // A missing player entry throws, the catch keeps enterStats false,
                                // and the editor still opens.
                                enterStats = detail.getEnterStatus();
                            }

                        } catch (Exception e) {

                        }
                        boolean isTeamTournament = false;
                        if (isTeam > 0) {
                            isTeamTournament = true;
                        }
                        // The editor passes isCurrentHolePage back through its callback, so the
                        // toolbar returns to the same state it had before editing.
                        if ( mScorecardActivity.isTournament()) {
                            editTournament(enterStats, isTeamTournament, isCurrentHolePage);
                        } else {
                            editScorecard(enterStats, isTeamTournament, isCurrentHolePage);
                        }

                    }
                });
    }

    /**
     * Opens TeamDetailActivity for the current user's team with request code 300. The team image
     * is first loaded as a bitmap and stored in DataManager as PNG bytes, and the activity is
     * started only when the bitmap arrives.
     */
    private void teamIntent(View view) {
        final Intent intent = new Intent(getActivity(), TeamDetailActivity.class);


        Leaderboard leaderboard = null;
        // Team leaderboards are the keys of the map returned for the tournament's
        // getIsLast3ScoreHide value; the values are not used here.
        List<Leaderboard> leaderboardList = new ArrayList<>(mScorecardActivity.getTournamentScorecard().getTeamLeaderboards(mScorecardActivity.mTournament.getIsLast3ScoreHide()).keySet());

        // The loop keeps the last leaderboard whose participant's owner id equals mUserId; each
        // entry must carry a participant with an owner id.
        for (Leaderboard id : leaderboardList) {

            if (id.getParticipant().getOwnerId().equals(mUserId)) {
                leaderboard = id;
            }
        }

        // No team owned by the user means no activity is started and nothing is shown.
        if (leaderboard == null) {
            return;
        }

        intent.putExtra("teamName", leaderboard.getParticipantName());
        intent.putExtra("tournamentId", mScorecardActivity.mTournament.getId());

        // Without a team image, the team profile's thumbnail avatar is used; with no thumbnail
        // either, the activity starts at once without stored bytes.
        if (TextUtils.isEmpty(leaderboard.getProfileTeam().getmTeamImage())) {
            ProfilesCache.getInstance(mContext).getProfile(leaderboard.getProfileTeam().getId(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    if(profile.getAvatar_thumb()!=null){
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(profile.getAvatar_thumb())
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        if(resource!=null) {

                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            // PNG is lossless, so the quality value 100 has no
                                            // effect on the stored bytes.
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            byte[] bytes = stream.toByteArray();
                                            DataManager.getInstance().setTeamImage(bytes);
                                        }


                                        // Started from inside onResourceReady, so the team detail
                                        // screen opens only after a bitmap has been delivered.
                                        startActivityForResult(intent,300);

                                    }


                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                    }else {
                        startActivityForResult(intent,300);
                    }

                }
            });

        } else {

            // With a team image the URL is trimmed before loading; the same store-then-start steps
            // follow.
            Glide.with(mScorecardActivity)
                    .asBitmap()
                    .load(leaderboard.getProfileTeam().getmTeamImage().trim())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            if(resource!=null) {

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                byte[] bytes = stream.toByteArray();
                                DataManager.getInstance().setTeamImage(bytes);
                            }


                            startActivityForResult(intent,300);

                        }


                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });


        }
    }

    /**
     * Opens the tournament editor over this screen. When the editor reports back, the toolbar is
     * restored for the tab that was showing, the current user's enter-stats choice is written into
     * the activity's player map, and the current-hole page reloads its scorecard data and then its
     * players.
     */
    private void editTournament(boolean isStat, boolean isTeamTournament, boolean istabCurHole) {


        final EditTournamentFragment editTournamentFragment = new EditTournamentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("enter_stats", isStat);
        bundle.putBoolean("is_team_tournament", isTeamTournament);
        //if scorecard results are present then they cant add players
        if (!mScorecardActivity.getmScorecardResultsMap().isEmpty())
            bundle.putBoolean("IS_HIDE_ADD_PLAYER", true);

        // IS_HIDE_ADD_PLAYER is set only when score results exist; otherwise the key is absent and
        // reads as false.
        editTournamentFragment.setArguments(bundle);
        editTournamentFragment.setCallback(() -> {
            setCurrentHoleToolbar(istabCurHole);

            //update the current player's enter-stats flag
            try {
                // A missing player entry throws, the catch skips the update, and the reload below
                // still runs.
                boolean isStats = editTournamentFragment.isStats;
                NavigableMap<String, TournamentPlayerDetail> tournamentPlayers = mScorecardActivity.getmTournamentPlayers();
                TournamentPlayerDetail detail = tournamentPlayers.get(mUserId);

                detail.setEnterStatus(isStats);


                // The same map object is handed back to the activity after the change.
                mScorecardActivity.setmTournamentPlayers(tournamentPlayers);
            } catch (Exception e) {

            }

            // Scorecard data is reloaded before the player list, on the shared CurrentHoleFragment
            // instance.
            CurrentHoleFragment.getsInstance().initScorecardData();

            CurrentHoleFragment.getsInstance().initPlayers();

        });
        // getFragmentManager() is the manager that holds this fragment, so the editor is added
        // beside it rather than as a child.
        FragmentFlowUtils.addFragment(getFragmentManager(), editTournamentFragment, EditTournamentFragment.TAG);


    }

    /**
     * Round editor, with the same arguments and callback steps as editTournament.
     */
    private void editScorecard(boolean isStat, boolean isTeamTournament, boolean istabCurHole) {


        final EditScorecardFragment editScorecardFragment = new EditScorecardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("enter_stats", isStat);
        bundle.putBoolean("is_team_tournament", isTeamTournament);
        if (!mScorecardActivity.getmScorecardResultsMap().isEmpty())
            bundle.putBoolean("IS_HIDE_ADD_PLAYER", true);

        editScorecardFragment.setArguments(bundle);
        editScorecardFragment.setCallback(() -> {
            setCurrentHoleToolbar(istabCurHole);

            try {
                boolean isStats = editScorecardFragment.isStats;
                NavigableMap<String, TournamentPlayerDetail> tournamentPlayers = mScorecardActivity.getmTournamentPlayers();
                TournamentPlayerDetail detail = tournamentPlayers.get(mUserId);

                detail.setEnterStatus(isStats);

                mScorecardActivity.setmTournamentPlayers(tournamentPlayers);
            } catch (Exception e) {

            }

            CurrentHoleFragment.getsInstance().initScorecardData();

            CurrentHoleFragment.getsInstance().initPlayers();

        });

        FragmentFlowUtils.addFragment(getFragmentManager(), editScorecardFragment, EditScorecardFragment.TAG);


    }

    /**
     * One-off Firebase read of user-tournaments/<user id>/<tournament id>, for tournaments only. A
     * numeric value equal to the following status switches to the watching toolbar; for a
     * multi-round tournament, a final-following status also marks the leaderboard page as
     * watching.
     */
    public void checkUserWatching(String userId) {
        if (mScorecardActivity.isTournament()) {

            DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
            DatabaseReference tournamentRef = databaseRef.child("user-tournaments").child(userId).child(mScorecardActivity.getTournamentScorecard().getId());

            tournamentRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {


                    // A missing node gives null, which leaves the toolbar unchanged.
                    Long isWatching = dataSnapshot.getValue(Long.class);
                    if (isWatching != null && isWatching.longValue() == Tournament.ParticipationStatus.FOLLOWING.getValue()) {

                        setUnfollowToolBar();


                    }
                    // The multi-round step needs an owner found from the tournament leaderboard
                    // for this user; the status compared is the activity's, not the value just
                    // read.
                    if(mScorecardActivity!=null&&mScorecardActivity.mTournament!=null&&mScorecardActivity.mTournament.getMultiRoundId()!=null) {
                        String multiround_Ownerid = DataManager.getInstance().getOwnerFromLeaderboardId(mScorecardActivity.mTournament, userId);
                        if (multiround_Ownerid != null) {
                            if (mScorecardActivity.getmUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING.getValue())
                                LeaderboardFragment.getInstance().iswatching(true);

                        }
                    }


                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // Read failures are only logged; the toolbar stays as it was.
                    Log.d(TAG, databaseError.getMessage());
                }


            });

        }

    }

    /**
     * Same read as checkUserWatching for back presses, but on a following status it only installs
     * the watching toolbar, without the delayed leaderboard update or the multi-round step.
     */
    public void checkUserWatchingBack(String userId) {
        if (mScorecardActivity.isTournament()) {
            DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
            DatabaseReference tournamentRef = databaseRef.child("user-tournaments").child(userId).child(mScorecardActivity.getTournamentScorecard().getId());

            tournamentRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    Long isWatching = dataSnapshot.getValue(Long.class);
                    if (isWatching != null && isWatching.longValue() == Tournament.ParticipationStatus.FOLLOWING.getValue()) {

                        setUnfollowToolBarBack();


                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.d(TAG, databaseError.getMessage());
                }
            });
        }
    }

    /**
     * Shows the watching toolbar; tapping it starts an unfollow whose result comes back through
     * unfollowCallBackTournament. After 500 ms the leaderboard page is told the user is watching.
     */
    private void setUnfollowToolBar() {
        try {
            mScorecardActivity.setToolbar(mScorecardActivity.getEventName(), getString(R.string.watchingS), R.drawable.bckg_chat_message_green, R.color.green, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's action view must be a CheckBox for this cast; it is disabled
                    // at once so a second tap cannot send another unfollow before the callback
                    // arrives.
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setEnabled(false);
                    mScorecardActivity.setProgressbarVisibility(true);
                    mScorecardActivity.unfollowTournament(mScorecardActivity.mTournament.getId(), mUserId, ScorecardFragment.this);

                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LeaderboardFragment.getInstance().iswatching(true);
                }
            }, 500);

        } catch (Exception e) {

        }
    }

    /**
     * Watching toolbar used on back presses; same click handling as setUnfollowToolBar, but no
     * leaderboard update.
     */
    private void setUnfollowToolBarBack() {
        try {
            mScorecardActivity.setToolbar(mScorecardActivity.getEventName(), getString(R.string.watchingS), R.drawable.bckg_chat_message_green, R.color.green, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setEnabled(false);
                    mScorecardActivity.setProgressbarVisibility(true);
                    mScorecardActivity.unfollowTournament(mScorecardActivity.mTournament.getId(), mUserId, ScorecardFragment.this);

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Story view gets a cancel icon that finishes the activity; other views get the leader
     * toolbar.
     */
    private void setNotFollowToolBar() {
        try {
            if(isStoryView){
                mScorecardActivity.setToolbarHideLeftIcon(mScorecardActivity.getEventName(), R.mipmap.cancel_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }else {
                mScorecardActivity.setToolbarLeader(mScorecardActivity.getEventName());
            }

        } catch (Exception e) {

        }
    }
    /**
     * Toolbar for the multi-round overall leaderboard, titled with the multi-round name; its
     * cancel icon finishes the activity. Errors, such as a missing multi-round object, are
     * ignored.
     */
    private void setNotFollowToolBarMR() {

        try {


            mScorecardActivity.setToolbarShowLeftIcon(mScorecardActivity.multiRound.getName(), R.mipmap.cancel_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Every result, including the team detail screen's request 300, is passed to the
     * CallbackManager after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Sets each page's horizontal scroll to its width times its position; both signed branches
     * give the same product. Example: width 1000 at position -0.25 gives -250, and at 0.25 gives
     * -(int)(-250), which is 250.
     */
    private static class NoPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < 0) {
                page.setScrollX((int) (page.getWidth() * position));
            } else if (position > 0) {
                page.setScrollX(-(int) (page.getWidth() * -position));
            } else {
                page.setScrollX(0);
            }
        }
    }

}

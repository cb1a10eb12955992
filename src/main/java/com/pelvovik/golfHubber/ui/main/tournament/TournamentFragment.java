/*
 * Shows a tabbed, searchable list of tournaments and sends a tap on one to either a scorecard
 * activity or an entry-info fragment, depending on the tournament's status and the user's
 * participation. mPresenter, received through setPresenter, is subscribed in onResume and
 * unsubscribed in onPause and onDestroyView. Results come back through setTournaments, showError
 * and showNoTournamentInfo. setTournaments de-duplicates tournaments by id into an "all" list and
 * splits them into "my" and "followed" lists, then redraws the tab that selectedTab names.
 * Scrolling near the end asks for more only while no search text is set, and typed searches are
 * debounced by a Timer for 500 ms.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.ui.cache.profiles.ProfilesCache;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.HomeToolbar;
import com.pelvovik.golfHubber.ui.main.notifications.NotificationsFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.search.SearchFragment;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.CustomThreads;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TournamentFragment extends Fragment implements TournamentContract.View {

    public static final String TAG = "TournamentFragment";
    /**
     * Shared through getInstance and cleared in onDestroy only while it still points to this
     * fragment, so a later call builds a fresh one.
     */
    private static TournamentFragment sInstance;
    /**
     * These views are bound by ButterKnife in onCreateView and are null before that call.
     */
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressPB;
    @BindView(R.id.rv_tournament)
    RecyclerView rvTournament;
    @BindView(R.id.tabTournament)
    TabLayout tabTournament;
    @BindView(R.id.findHostClubBtn)
    Button findHostClubBtn;
    @BindView(R.id.findHostClubIv)
    ImageView findHostClubIv;
    @BindView(R.id.findBtnLay)
    LinearLayout findBtnLay;
    @BindView(R.id.findHostClubLay)
    RelativeLayout findHostClubLay;
    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;

    /**
     * Holds the tournaments from the last non-empty setTournaments pass, with duplicate ids
     * removed, and is sorted in place by onAllTournament.
     */
    private ArrayList<Tournament> allTournaments = new ArrayList<>();
    /**
     * Parallel list of the ids in allTournaments, used only to detect repeated ids while a pass
     * builds the lists.
     */
    private ArrayList<String> allTournamentsIds = new ArrayList<>();
    /**
     * Holds FOLLOWING tournaments. myTournaments holds JOINED, GOING and FINAL_FOLLOWING ones.
     * Both are subsets of allTournaments.
     */
    private ArrayList<Tournament> followedTournaments = new ArrayList<>();
    private ArrayList<Tournament> myTournaments=new ArrayList<>();

    private TournamentsAdapter mTournamentsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts true, so taps are ignored until the first setTournaments pass with results clears it.
     */
    boolean isTournamentLoading=true;


    @Override
    public void setPresenter(TournamentContract.Presenter presenter) {
        // Later calls to subscribe, unsubscribe, fetchUserTournaments and searchTournament all go
        // through this reference, so it must be set before the first onResume or onPause.
        mPresenter = presenter;
    }

    /**
     * 0 is all, 1 is my and 2 is followed; setTournaments reads it so new results redraw the tab
     * the user is on.
     */
    int selectedTab=0;
    private TournamentContract.Presenter mPresenter;

    private HomeToolbar mToolbar;
    private HomeActivity mHomeActivity;
    private Context mContext;
    private String mUserId;

    /**
     * mTimer debounces search typing. mSearch keeps the last query that outlived the delay, and
     * any non-empty value turns pagination off.
     */
    private Timer mTimer;
    private String mSearch;

    /**
     * Parameters used for pagination
     */
    private int mTotalItemCount, mLastVisibleItem;
    /**
     * Set when the scroll listener asks for a page and cleared by setTournaments or onResume, so
     * only one page request is in flight from scrolling.
     */
    private boolean isLoading = false;

    /**
     * Lazily creates the instance on first call and returns the same one until onDestroy clears
     * it.
     */
    public static TournamentFragment getInstance() {
        if (sInstance == null) {
            sInstance = new TournamentFragment();
        }
        return sInstance;
    }

    /**
     * Both maps are public and are only read here. They are keyed by tournament id, handed to the
     * adapter on each setTournaments pass, and in map a payment status of 1 marks a tournament as
     * paid when it is tapped.
     */
    public HashMap<String,TournamentPlayerDetail> map=new HashMap<>();
    public HashMap<String, MultiRound> multiRoundHashMap=new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tournament, container, false);
        ButterKnife.bind(this, v);
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException here.
        mHomeActivity = (HomeActivity) getActivity();
        mContext= getActivity();
        // The stored user id is matched against matchplay entry keys in the tap handler and
        // against leaderboard keys in getOwnerId.
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext,
                "user_id");
        // Pan mode moves the window when the keyboard opens instead of resizing it.
        mHomeActivity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Clears any profile user held by the shared DataManager each time the view is built.
        DataManager.getInstance().setProfileUser(null);

        // The list stays hidden until a delayed setProgressbarVisibility run makes it visible.
        rvTournament.setVisibility(View.GONE);
        mTournamentsAdapter = new TournamentsAdapter(mContext,mListener);
        rvTournament.setAdapter(mTournamentsAdapter);
        // Starts the adapter on an empty list so it has data before any result arrives.
        resetTournamentList();

        // The new instance is not stored here; this fragment reaches a presenter only through
        // mPresenter.
        new TournamentPresenter(this, mContext);

        setToolbar();
        setSearchAppearance();
        initSearchQueryListener();

        // The button, the layout and the icon all lead to the same club search.
        findHostClubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRedirect();

            }
        });
        findBtnLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRedirect();

            }
        });
        findHostClubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRedirect();

            }
        });
        // The scroll listener reads item counts from this manager, so it has to be attached before
        // any page request.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setItemPrefetchEnabled(false);
        rvTournament.setLayoutManager(mLinearLayoutManager);

        // At this point the lists are still empty, so this call only hides the list and records
        // tab 0.
        if (tabTournament.getSelectedTabPosition() == 0) {
           onAllTournament();
        }

        // Positions other than 0 to 2 are ignored, and reselecting the current tab does nothing.
        tabTournament.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        onAllTournament();
                        break;
                    case 1:
                        onMyTournament();

                        break;
                    case 2:
                        onFollowedTournament();

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return v;
    }

    /**
     * Reuses the SearchFragment singleton and flags it with SEARCH_CLUB so it opens in club-search
     * mode.
     */
    private void searchRedirect() {
        SearchFragment searchFragment =SearchFragment.getInstance();
        Bundle args = new Bundle();
        args.putBoolean("SEARCH_CLUB", true);
        searchFragment.setArguments(args);
        FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                searchFragment, SearchFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
    }

    /**
     * Assigns new lists instead of clearing the old ones, so the old list objects keep their
     * contents; the adapter is given the new empty all list.
     */
    private void resetTournamentList() {
        myTournaments = new ArrayList<>();
        followedTournaments = new ArrayList<>();
        allTournamentsIds = new ArrayList<>();
        allTournaments = new ArrayList<>();
        mTournamentsAdapter.setTournaments(allTournaments);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The progress indicator stays up until the next setTournaments or showError hides it.
        setProgressbarVisibility(true);
        if (mToolbar != null) {
            setToolbarTournamentName();
        } else {
            try {
                setToolbar();
            }catch (Exception e){

            }

        }
        // A new presenter is built on every resume before subscribe is called on mPresenter.
        new TournamentPresenter(this, mContext);
        // Clearing isLoading here lets the scroll listener request another page after a resume.
        // The scroll listener sets it and setTournaments clears it when results arrive.
        isLoading=false;
        mPresenter.subscribe();
        // Reapplies the search styling, which also clears focus from the search field on return.
        setSearchAppearance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance from being dropped by an older one being
        // destroyed.
        if (sInstance == this) {
            sInstance = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes here as well as in onPause, so both exits stop the presenter.
        mPresenter.unsubscribe();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
        // Clearing the field goes through the query listener like any edit, so a debounced search
        // for the empty text can follow.
        mSearchET.setText("");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This method is responsible for observing and implementing
     * pagination in the current recycler view.
     */
    @Override
    public void initPaginationListener() {
        // Each scroll event re-checks the position only while no search text is set, because
        // search results are not paged here.
        rvTournament.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Strings.isNullOrEmpty(mSearch)) {
                    mTotalItemCount = mLinearLayoutManager.getItemCount();
                    mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    // Triggers when four or fewer items remain past the last visible one. For
                    // example, with 20 items, last visible 16 gives 20 <= 20 and fetches, while
                    // last visible 15 gives 20 <= 19 and does not.
                    if (!isLoading && mTotalItemCount <= mLastVisibleItem + 4) {
                        mPresenter.fetchUserTournaments();
                        isLoading=true;
                    }
                }
            }
        });
    }

    @Override
    public void setProgressbarVisibility(final boolean isVisible) {
        // Show and hide both go through the same 200 ms delay, so they run in call order. Each run
        // also makes the list visible, whatever isVisible is, unless the find-host-club prompt is
        // showing.
        rvTournament.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the find-host-club prompt is visible the list is left as it is, so the
                // prompt and the list are not shown together.
                if (findHostClubLay.getVisibility() != View.VISIBLE) {
                    rvTournament.setVisibility(View.VISIBLE);
                }
                // Progress is drawn by the host activity, not by mProgressPB.
                mHomeActivity.setProgressbarVisibility(isVisible);
            }
        }, 200);
    }

    /**
     * This listener is responsible for communicating between recyclerview's adapter
     * and fragment.
     */
    private TournamentsAdapter.Listener mListener = new TournamentsAdapter.Listener() {
        // Stores the full list and a cleared team-registration flag in DataManager on every tap,
        // even one ignored by the flag check. It then routes by tournament status; leaving through
        // an activity also empties the lists.
        @Override
        public void onTournamentClick(Tournament tournament) {
            DataManager.getInstance().setAllTournamentsList(allTournaments);
            DataManager.getInstance().setRegisteredTeamToTournament(false);
            // Setting the flag before navigating makes a second quick tap do nothing. It stays set
            // until the next setTournaments pass finishes, or is cleared if opening the screen fails.
            if(!isTournamentLoading) {
                isTournamentLoading=true;
                try {
                    // A null status makes the enum switch throw NullPointerException, which the
                    // catch below turns into clearing the flag.
                    Tournament.TournamentStatus tournamentStatus =
                            tournament.getTournamentStatus();
                    switch (tournamentStatus) {

                        // The user has already begun play, so the scorecard opens with
                        // from_leader_board set to "No".
                        case USER_ALREADY_STARTED:
                            Intent intent = new Intent(mContext,
                                    ScorecardActivity.class);
                            intent.putExtra(
                                    "bundle_tournament_id",
                                    tournament.getId());
                            intent.putExtra("from_leader_board",
                                    "No");
                            intent.putExtra("bundle_tournament_participation_status",
                                    tournament.getUserParticipationStatus()
                                            .getValue());
                            // Emptying the lists before leaving means the next setTournaments pass
                            // rebuilds them from scratch.
                            resetTournamentList();
                            startActivity(intent);
                            break;

                        // These four statuses share one route, chosen by whether the tournament is
                        // active and followed (or FINAL_FOLLOWING) and then by participation.
                        case ACTIVE_FOR_SIGNUP:
                        case ACTIVE_FOR_START:
                        case PENDING:
                        case CLOSED:
                            if (tournament.isActive() && (tournament.isFollowing()
                                    || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                                // JOINED or NOT_JOINED users get the entry-info fragment. Any
                                // other participation in a followed, active tournament opens the
                                // scorecard in leaderboard mode.
                                if ( tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.JOINED
                                        || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.NOT_JOINED) {
                                    EnterTournamentInfoFragment enterTournamentInfoFragment =
                                            new EnterTournamentInfoFragment();
                                    // Marks the entry as paid when the player detail for this id
                                    // has payment status 1, or when the user id is a key in the
                                    // matchplay entries; either test alone is enough.
                                    if(map!=null&&map.size()>0&&map.get(tournament.getId())!=null) {
                                        if(map.get(tournament.getId()).getPaymentStatus()!=null&&
                                                map.get(tournament.getId()).getPaymentStatus()==1) {
                                            enterTournamentInfoFragment.setPaidTournament(true);
                                        }
                                    }
                                    if(tournament.getMatchplayEnteries()!=null&&tournament.getMatchplayEnteries().size()>0) {
                                        for (String id : tournament.getMatchplayEnteries().keySet()
                                        ) {
                                            if (id.equals(mUserId)) {
                                                enterTournamentInfoFragment.setPaidTournament(true);

                                            }
                                        }
                                    }


                                    // The fragment reads the tournament from its bundle under
                                    // "bundleTournament".
                                    FragmentFlowUtils.putParcelableBundle(
                                            enterTournamentInfoFragment, "bundleTournament", tournament);
                                    FragmentFlowUtils.replaceFragment(
                                            mHomeActivity.getSupportFragmentManager(),
                                            enterTournamentInfoFragment,
                                            EnterTournamentInfoFragment.TAG,
                                            FragmentFlowUtils.TransitionType.NONE, true);

                                } else {
                                    // Leaderboard mode is flagged by from_leader_board "Yes".
                                    Intent intent1 = new Intent(mContext,
                                            ScorecardActivity.class);
                                    intent1.putExtra(
                                            "bundle_tournament_id",
                                            tournament.getId());
                                    intent1.putExtra(
                                            "from_leader_board",
                                            "Yes");
                                    intent1.putExtra("bundle_tournament_participation_status",
                                            tournament
                                                    .getUserParticipationStatus()
                                                    .getValue());
                                    resetTournamentList();
                                    startActivity(intent1);
                                }
                            } else {
                                // Inactive or unfollowed tournaments always get the entry-info
                                // fragment, with the same two paid checks as above.
                                EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                                if(map.get( tournament.getId())!=null&& map.get( tournament.getId()).getPaymentStatus()!=null&&
                                        map.get( tournament.getId()).getPaymentStatus()==1) {
                                    enterTournamentInfoFragment.setPaidTournament(true);
                                }
                                if(tournament.getMatchplayEnteries()!=null&&tournament.getMatchplayEnteries().size()>0) {
                                    for (String id : tournament.getMatchplayEnteries().keySet()
                                    ) {
                                        if (id.equals(mUserId)) {
                                            enterTournamentInfoFragment.setPaidTournament(true);

                                        }
                                    }
                                }
                                FragmentFlowUtils.putParcelableBundle(
                                        enterTournamentInfoFragment, "bundleTournament", tournament);
                                FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                        enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG,
                                        FragmentFlowUtils.TransitionType.NONE, true);

                            }
                            break;
                        // A finished tournament opens the scorecard with no from_leader_board
                        // extra.
                        case FINISHED:
                            Intent intent12 = new Intent(mContext,
                                    ScorecardActivity.class);
                            intent12.putExtra("bundle_tournament_id",
                                    tournament.getId());
                            intent12.putExtra(
                                    "bundle_tournament_participation_status",
                                    tournament.getUserParticipationStatus()
                                            .getValue());
                            resetTournamentList();
                            startActivity(intent12);

                            break;


                    }
                } catch (Exception e) {
                    // Clearing the flag on failure lets the user tap again; without it taps would
                    // stay blocked until the next result pass.
                    isTournamentLoading=false;
                }

            }
        }
    };


    /**
     * This is implementation of the view contract.
     *
     * @param tournaments : Tournaments list
     */

    @Override
    public void setTournaments(ArrayList<Tournament> tournaments) {
         // Any result, even an empty one, allows the scroll listener to request again.
         isLoading=false;
         // An empty result shows the prompt but keeps the previous lists, and leaves taps blocked.
         if (tournaments.size() == 0) {
            findHostClubLay.setVisibility(View.VISIBLE);
            rvTournament.setVisibility(View.GONE);
            setProgressbarVisibility(false);
             isTournamentLoading=true;
        } else {
            findHostClubLay.setVisibility(View.GONE);
            rvTournament.setVisibility(View.VISIBLE);
            // A non-empty result replaces all four lists, so each call shows exactly what it is
            // given, not an append to earlier pages.
            allTournaments=new ArrayList<>();
            myTournaments=new ArrayList<>();
            followedTournaments=new ArrayList<>();
            allTournamentsIds=new ArrayList<>();
            // Queued before the tab redraw below; that redraw and the count check queue hides
            // after it, so the 200 ms runs finish in call order.
            setProgressbarVisibility(true);
            isTournamentLoading=true;


            for (int i=0;i<tournaments.size();i++){
                Tournament tournament =tournaments.get(i);
                // Keeps the first tournament with a given id. For example, ids a, b, a give an all
                // list of a, b.
                if (!allTournamentsIds.contains(tournament.getId())) {
                    allTournamentsIds.add(tournament.getId());
                    allTournaments.add(tournament);
                    // JOINED, GOING and FINAL_FOLLOWING go to my list and FOLLOWING goes to
                    // followed; any other status appears only in the all list.
                    if (tournament.getUserParticipationStatus()
                            == Tournament.ParticipationStatus.JOINED || tournament.getUserParticipationStatus()
                            == Tournament.ParticipationStatus.GOING || tournament.getUserParticipationStatus()
                            == Tournament.ParticipationStatus.FINAL_FOLLOWING) {
                        myTournaments.add(tournament);
                    } else {
                        if (tournament.getUserParticipationStatus()
                                == Tournament.ParticipationStatus.FOLLOWING) {
                            followedTournaments.add(tournament);
                        }
                    }
                }  mTournamentsAdapter.setMap(map);
                // The adapter gets the same two map objects on every iteration, so it ends up
                // holding whatever the maps contain at the end of the loop.
                mTournamentsAdapter.setMultiRoundMap(multiRoundHashMap);

                // The lists are complete only on the last index, so the selected tab is redrawn
                // once there.
                if(i==tournaments.size()-1) {
                    if(selectedTab==0) {
                        onAllTournament();
                    }else if(selectedTab==1){
                        onMyTournament();

                    } else if(selectedTab==2){
                        onFollowedTournament();

                    }
                    if(allTournaments!=null&&allTournaments.size()>0) {
                        isTournamentLoading=false;
                        // The total count is taken from the first tournament. When it is at most
                        // the number received, for example 20 of 20, the progress is hidden again.
                        if(allTournaments.get(0).getTotalTournamentCount()<= tournaments.size()) {
                            isTournamentLoading=false;
                            setProgressbarVisibility(false);
                        }

                    }
                }
            }


        }
    }

    /**
     * The leaderboard maps an outer key to a map of user ids. Returns the outer key whose inner
     * map holds the current user, or an empty string when none does or the leaderboard is null or
     * empty.
     */
    private String getOwnerId(ScorecardBase tournament) {
        String ownerId = "";
        if (tournament.getLeaderboard() != null&&tournament.getLeaderboard().size()>0) {
            for (Map.Entry<String, Map<String, Leaderboard>> entry :
                    tournament.getLeaderboard().entrySet()) {
                for (Map.Entry<String, Leaderboard> entry2 :
                        entry.getValue().entrySet()) {
                    if (entry2.getKey().equals(mUserId)) {
                        ownerId = entry.getKey();
                        // This break leaves only the inner loop, so with several matching outer
                        // keys the last one in the map's iteration order wins.
                        break;
                    }
                }
            }
        }
        return ownerId;


    }

    /**
     * Admin-created tournaments get an empty avatar at once. Others load the owner's profile from
     * ProfilesCache and copy its avatar when the callback fires, which requires that profile to be
     * a ProfileClub.
     */
    public void getTourSocietyImage(final Tournament tournament) {

        if(tournament.getIsCreatedFromAdmin()) {
            tournament.getmProfileClub().setAvatar("");
        }  else {
            ProfilesCache.getInstance(getActivity()).getProfile(tournament.getUid(), new ProfilesCache.ProfileSingleCallback() {
                @Override
                public void onProfileCached(Profile profile) {
                    ProfileClub profileClub = (ProfileClub) profile;
                    tournament.getmProfileClub().setAvatar(profileClub.getAvatar());
                    Log.e(TAG, "onProfileCached: =="+tournament.getEventName()+"==="+tournament.getmProfileClub().getAvatar() );
                }
            });

        }

    }

    @Override
    public void showNoTournamentInfo(final boolean isShow) {
        CustomThreads.getInstance().runOnUiThread(new CustomThreads.CallBack() {
            @Override
            public void OnThreadCalling() {
                if (isShow) {
                    rvTournament.setVisibility(View.GONE);
                } else {
                    findHostClubLay.setVisibility(View.GONE);
                    rvTournament.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * This is implementation of the view contract.
     *
     * @param t : Throwable
     */

    @Override
    public void showError(Throwable t) {
        // Hides progress and shows the prompt; the list keeps its current visibility.
        setProgressbarVisibility(false);
        findHostClubLay.setVisibility(View.VISIBLE);


    }



    private void setSearchAppearance() {
        // Expanding the view and then clearing focus keeps the search field open without raising
        // the keyboard.
        mSearchSV.setIconifiedByDefault(false);

        // search_plate is the SearchView's internal text container, restyled here with the
        // tournament background.
        View searchPlate = mSearchSV.findViewById(R.id.search_plate);
        searchPlate.setBackground(
                ContextCompat.getDrawable(mHomeActivity, R.drawable.tournament_search_bg));
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));
        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();
    }

    private void initSearchQueryListener() {
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; searches start only
                // from text changes.
                return false;
            }

            /**
             * Searching has been added inside mTimer task in order to prevent immediate sending
             * network request.
             */
            @Override
            public boolean onQueryTextChange(final String newText) {
                // Cancelling the previous timer means only the last text within 500 ms is
                // searched. For example, typing "a" at 0 ms and "ab" at 300 ms searches only "ab",
                // at 800 ms.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // mSearch is written on the timer thread, and the presenter call is posted
                        // to the UI thread.
                        mSearch = newText;
                        mHomeActivity.runOnUiThread(() -> mPresenter.searchTournament(newText));
                    }
                }, 500L);
                return false;
            }
        });
    }

    /**
     * Builds the same toolbar as setToolbar. Its notification icon sets HomeActivity.resetSearch
     * and replaces the screen with NotificationsFragment.
     */
    private void setToolbarTournamentName() {
        HomeToolbar.ToolbarBuilder builder = new HomeToolbar.ToolbarBuilder(true, false)
                .iconRightEdge(R.drawable.ic_notification, view -> {
                    HomeActivity.resetSearch = true;
                    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                            NotificationsFragment.getInstance(),
                            NotificationsFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE, true);
                }, true);
         mHomeActivity.setParentAppearance(builder.build());
    }

    /**
     * Called from onCreateView and from onResume when mToolbar is null.
     */
    private void setToolbar() {
        HomeToolbar.ToolbarBuilder builder = new HomeToolbar.ToolbarBuilder(true, false)
                .iconRightEdge(R.drawable.ic_notification, view -> {
                    HomeActivity.resetSearch = true;
                    FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                            NotificationsFragment.getInstance(),
                            NotificationsFragment.TAG,
                            FragmentFlowUtils.TransitionType.NONE, true);
                }, true);
        mHomeActivity.setParentAppearance(builder.build());
    }




    /**
     * Sorts allTournaments in place by start date and shows it. When it is empty, only the list is
     * hidden and the prompt is left unchanged.
     */
    void onAllTournament() {
        selectedTab=0;
        if(allTournaments!=null&&allTournaments.size()>0) {
            findHostClubLay.setVisibility(View.GONE);
            rvTournament.setVisibility(View.VISIBLE);
            if (allTournaments.size() <= 0) {
                findHostClubLay.setVisibility(View.VISIBLE);
                rvTournament.setVisibility(View.GONE);
            }



            // Sorting in place also reorders the list that DataManager receives on the next tap.
            Collections.sort(allTournaments,new CustomComparator());
            mTournamentsAdapter.setTournaments(allTournaments);
            setProgressbarVisibility(false);
        }else {

            rvTournament.setVisibility(View.GONE);

        }
    }

    /**
     * Drops FINISHED tournaments from myTournaments itself, so they stay gone until the next
     * setTournaments pass rebuilds the list. The prompt shows only when the all list is empty too.
     */
    void onMyTournament() {
        selectedTab=1;

        if (myTournaments != null) {
            if (myTournaments.size() > 0) {
                findHostClubLay.setVisibility(View.GONE);
                rvTournament.setVisibility(View.VISIBLE);
                for(int i=0;i<myTournaments.size();i++) {
                    try {
                        if (myTournaments.get(i).getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                            myTournaments.remove(i);
                            // Stepping back re-checks the index the next item shifted into. For
                            // example, for [finished, active], index 0 is removed, i becomes -1
                            // and then 0, and the active one is checked.
                            i--;
                        }
                    } catch (Exception e) {

                    }
                }

            } else {
                if (allTournaments == null || allTournaments.size() == 0) {
                    findHostClubLay.setVisibility(View.VISIBLE);
                }
                rvTournament.setVisibility(View.GONE);
            }
            // The list is sorted and handed to the adapter even when empty, so an empty tab clears
            // the adapter.
            Collections.sort(myTournaments,new CustomComparator());
            mTournamentsAdapter.setTournaments(myTournaments);
            setProgressbarVisibility(false);
        }
    }

    /**
     * Same steps as onMyTournament, applied to followedTournaments, and it likewise removes
     * finished entries from that list.
     */
    void onFollowedTournament() {
        selectedTab=2;
        if (followedTournaments != null) {
            if (followedTournaments.size() > 0) {
                findHostClubLay.setVisibility(View.GONE);
                rvTournament.setVisibility(View.VISIBLE);
                for(int i=0;i<followedTournaments.size();i++) {

                    try {
                        if (followedTournaments.get(i) .getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                            followedTournaments.remove(i);
                            i--;
                        }
                    } catch (Exception e) {

                    }
                }

            } else {
                    if(allTournaments==null||allTournaments.size()==0) {
                        findHostClubLay.setVisibility(View.VISIBLE);
                }
                rvTournament.setVisibility(View.GONE);
            }
            Collections.sort(followedTournaments,new CustomComparator());
            mTournamentsAdapter.setTournaments(followedTournaments);
            setProgressbarVisibility(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Orders tournaments by the value DateTimeUtils.getStartTournamentDate derives from each start
     * date, earliest first.
     */
    class CustomComparator implements Comparator<Tournament> {
        @Override
        public int compare(Tournament o1, Tournament o2) {
            return DateTimeUtils.getStartTournamentDate(o1.getStartDate()).compareTo(DateTimeUtils.getStartTournamentDate(o2.getStartDate()));
        }
    }


}

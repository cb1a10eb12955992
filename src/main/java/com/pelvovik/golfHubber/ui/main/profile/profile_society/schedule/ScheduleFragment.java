/*
 * Shows a golf society's tournaments in two tabs, upcoming schedule and finished results, narrowed
 * by a year spinner and a search box. The presenter delivers tournaments to setTournaments, which
 * rebuilds the shared static lists and splits each tournament into results or schedule.
 * filterByYear then rebuilds the tab lists from allTournaments using the selected year and search
 * text, and onAllTournament rebuilds the adapter and shows the current tab. Row clicks are routed
 * by tournament status to the scorecard screen, the enter-tournament screen or a follow-club
 * dialog, and an accepted follow dialog calls back into onClickOk. setmProfileSociety must be
 * called before the view is created.
 */
package com.pelvovik.golfHubber.ui.main.profile.profile_society.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.ProfileClub;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.ui.main.tournament.details.enter_tournament.EnterTournamentInfoFragment;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.DialogUtil;
import com.pelvovik.golfHubber.utils.FragmentFlowUtils;
import com.pelvovik.golfHubber.utils.interfaces.OnDialogClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts both as the presenter's view and as the OnDialogClick listener for the watch-button follow
 * dialog, whose OK lands in onClickOk.
 */
public class ScheduleFragment extends Fragment implements ScheduleContract.View, OnDialogClick {
    public final static String TAG = ScheduleFragment.class.getSimpleName();

    @BindView(R.id.rv_tournament)
    RecyclerView rvTournament;
    @BindView(R.id.tv_no_tournament)
    TextView tvNoTournament;
    @BindView(R.id.resultBtn)
    TextView resultBtn;
    @BindView(R.id.scheduleBtn)
    TextView scheduleBtn;
    @BindView(R.id.yearTxt)
    Spinner yearTxt;

    @BindView(R.id.sv_search)
    EditText svSearch;

    boolean isTournamentLoading = true;
    private ProfileClub mProfileSociety;
    private Context mContext;
    private HomeActivity mHomeActivity;
    private ScheduleContract.Presenter mPresenter;
    private int mLastVisibleItem;
    private int mTotalItemCount;

    /**
     * These lists are static, so they outlive the fragment and are shared by every instance and by
     * any code that reads them. onCreateView clears three of them, and setTournaments replaces all
     * six.
     */
    public static ArrayList<Tournament> allTournaments = new ArrayList<>();
    public static ArrayList<Tournament> resultTournaments = new ArrayList<>();
    public static ArrayList<Tournament> scheduleTournaments = new ArrayList<>();
    public static ArrayList<String> allTournamentsIds = new ArrayList<>();
    public static ArrayList<Tournament> followedTournaments = new ArrayList<>();
    public static ArrayList<Tournament> myTournaments = new ArrayList<>();



    /**
     * Set while a page request is in flight so the scroll listener does not ask again;
     * setTournaments and onResume clear it.
     */
    private boolean isLoading = false;
    /**
     * Last follow map from the presenter, kept so that every adapter rebuilt by onAllTournament
     * gets it applied again.
     */
    private HashMap<String, Boolean> clubFollowStatus = new HashMap<>();


    private ScheduleAdapter mTournamentsAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True while the schedule tab is shown and false on the results tab. It picks which list
     * filterByYear fills for a single year and which list onAllTournament shows.
     */
    private boolean isSchedule=false;

    /**
     * Current search box text; filterByYear keeps only tournaments whose checkDataAvailable
     * accepts it.
     */
    private String searchQuery="";

    public ProfileClub getmProfileSociety() {
        return mProfileSociety;
    }

    public void setmProfileSociety(ProfileClub mProfileSociety) {
        this.mProfileSociety = mProfileSociety;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Clears three of the shared static lists so that tournaments left by an earlier instance
        // are not shown; setUpPane then builds the rest.
        View v = inflater.inflate(R.layout.fragment_schedule, container, false);
        ButterKnife.bind(this, v);
        scheduleTournaments.clear();
        resultTournaments.clear();
        allTournaments.clear();
        mTournamentsAdapter=null;
        setUpPane();
        return v;
    }

    private void setUpPane() {
        isSchedule=true;
        // The host must be a HomeActivity, or the cast throws. mProfileSociety must already be
        // set, because its id and avatar are read below.
        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();

        // Adjust-pan moves the window instead of resizing it when the keyboard opens.
        mHomeActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The presenter is tied to this society's id. mPresenter is only assigned through
        // setPresenter, so the fetch at the end of this method is guarded by a null check.
        new SchedulePresenter(this, mContext, mProfileSociety.getId());
        initAdapter();


        svSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit runs the filter again with the current spinner year, so the search
                // text and the year always combine.
                searchQuery = editable.toString();
                filterByYear(String.valueOf(yearTxt.getSelectedItem()));
            }
        });
        // Loads the schedule tab's year list, to match isSchedule being true at the start.
        setResultAdapter(true);
        yearTxt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // String.valueOf turns the spinner item into the year label that filterByYear
                // compares; the label "All" is handled separately there.
                String year = String.valueOf(adapterView.getItemAtPosition(i));
                filterByYear(year);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if(mPresenter!=null)
        mPresenter.fetchUserTournaments();
    }

    /**
     * Replaces the spinner's adapter with the schedule or the result year list from DataManager.
     * The parameter shadows the field and only picks the list.
     */
    private void setResultAdapter(boolean isSchedule) {
        ArrayAdapter adapterr = new ArrayAdapter<String>(getActivity(), R.layout.select_dialog_item);
        if (isSchedule)
        adapterr.addAll(DataManager.getInstance().getYearListSchedule());
        else
            adapterr.addAll(DataManager.getInstance().getYearList());
        yearTxt.setAdapter(adapterr);
    }

    /**
     * Builds a fresh vertical layout manager and adapter on each call. onAllTournament calls this
     * on every refresh, so the follow status has to be applied again afterwards.
     */
    private void initAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTournament.setLayoutManager(mLinearLayoutManager);
        mTournamentsAdapter = new ScheduleAdapter(mContext, mListener);

        mTournamentsAdapter.setTourImage(mProfileSociety.getAvatar());
        mTournamentsAdapter.setResult(true);
        rvTournament.setAdapter(mTournamentsAdapter);
    }

    /**
     * Rebuilds resultTournaments and scheduleTournaments from allTournaments, skipping deleted
     * tournaments and any already present. With "All", both lists are filled, split by whether the
     * status is FINISHED. With a single year, only the current tab's list is filled and the other
     * stays empty. For example, with "2023" on the schedule tab, an unfinished tournament starting
     * in 2023 goes to scheduleTournaments, while a finished one is left out.
     */
    public void filterByYear(String year) {

        // New lists are assigned instead of clearing the old ones, so the previous list objects
        // keep their contents.
        resultTournaments = new ArrayList<>();
        scheduleTournaments = new ArrayList<>();
        if (year.equalsIgnoreCase("All")) {
            for (int i = 0; i < allTournaments.size(); i++) {
                if (allTournaments.get(i).checkDataAvailable(searchQuery)) {

                    if (allTournaments.get(i).getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                        if (!resultTournaments.contains(allTournaments.get(i)) && !allTournaments.get(i).getDelete())
                            resultTournaments.add(allTournaments.get(i));

                    } else {
                        if (!scheduleTournaments.contains(allTournaments.get(i)) && !allTournaments.get(i).getDelete())
                            scheduleTournaments.add(allTournaments.get(i));
                    }

                }
            }
        } else if(isSchedule) {
            for (int i = 0; i < allTournaments.size(); i++) {
                // getTimeStampToYear turns the start timestamp into the year text that is compared
                // with the spinner label.
                if (year.equals(DataManager.getInstance().getTimeStampToYear(allTournaments.get(i).getStartDate()))&& allTournaments.get(i).checkDataAvailable(searchQuery)) {
                   {
                        if (allTournaments.get(i).getTournamentStatus() != Tournament.TournamentStatus.FINISHED) {
                            if (!scheduleTournaments.contains(allTournaments.get(i)) && !allTournaments.get(i).getDelete())
                                scheduleTournaments.add(allTournaments.get(i));
                        }

                    }
                }
            }
        }
        else {
            for (int i = 0; i < allTournaments.size(); i++) {
                if (year.equals(DataManager.getInstance().getTimeStampToYear(allTournaments.get(i).getStartDate()))&& allTournaments.get(i).checkDataAvailable(searchQuery)) {
                    {
                        if (allTournaments.get(i).getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                            if (!resultTournaments.contains(allTournaments.get(i)) && !allTournaments.get(i).getDelete())
                                resultTournaments.add(allTournaments.get(i));
                        }
                    }
                }
            }
        }
        onAllTournament(true);//loads the filtered list of the current tab
    }

    @Override
    public void onResume() {
        super.onResume();

        isLoading = false;
        // Pairs with unsubscribe in onPause. isLoading is reset so that scrolling can request a
        // page again after the user returns.
        mPresenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mPresenter.unsubscribe();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setPresenter(ScheduleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    void onAllTournament(boolean fromFilter) {
        if (allTournaments != null && allTournaments.size() > 0) {
            // A new adapter is built each time, which is why the follow map is pushed again at the
            // end.
            initAdapter();
            // The empty text is shown first and hidden only when the current tab's list has items.
            tvNoTournament.setVisibility(View.VISIBLE);
            rvTournament.setVisibility(View.VISIBLE);
            mHomeActivity.setProgressbarVisibility(false);

            // allTournaments is sorted latest start first, and both tab lists are sorted earliest
            // first. Start dates are parsed through DateTimeUtils on each comparison.
            Collections.sort(allTournaments, new CustomComparator());
            Collections.sort(resultTournaments, new CustomComparatorDec());
            Collections.sort(scheduleTournaments, new CustomComparatorDec());


            if(isSchedule){

                if (scheduleTournaments.size() > 0) {
                    tvNoTournament.setVisibility(View.GONE);
                }
                mTournamentsAdapter.setTournaments(scheduleTournaments);
            }
            else{

                if (resultTournaments.size() > 0) {
                    tvNoTournament.setVisibility(View.GONE);
                }
                mTournamentsAdapter.setTournaments(resultTournaments);
            }
            mTournamentsAdapter.updateFollowClubs(clubFollowStatus);
        } else {
            // With no tournaments at all, the adapter is left as it is and only the empty text is
            // shown.
            tvNoTournament.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPaginationListener() {
        // Requests the next page when the last visible row is within 4 of the end. For example,
        // with 20 items, reaching position 16 gives 20 <= 20 and triggers a fetch. isLoading stops
        // repeat requests while scrolling, and arriving results or onResume clear it.
        rvTournament.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalItemCount = mLinearLayoutManager.getItemCount();
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && (mTotalItemCount <= ((mLastVisibleItem + 4)))) {
                    mPresenter.fetchUserTournaments();
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Forwards the flag to HomeActivity's progress bar.
     */
    public void setProgressbarVisibility1(boolean visibility) {
        if (visibility) mHomeActivity.setProgressbarVisibility(visibility);
        else mHomeActivity.setProgressbarVisibility(visibility);

    }

    @Override
    public void setTournaments(ArrayList<Tournament> tournaments, String subject) {
        isLoading = false;
        if (tournaments.size() == 0) {
            tvNoTournament.setVisibility(View.VISIBLE);
            isTournamentLoading=true;
        }
        else {
            tvNoTournament.setVisibility(View.GONE);
            rvTournament.setVisibility(View.VISIBLE);

            allTournaments = new ArrayList<>();
            scheduleTournaments = new ArrayList<>();
            resultTournaments = new ArrayList<>();
            myTournaments = new ArrayList<>();
            followedTournaments = new ArrayList<>();
            allTournamentsIds = new ArrayList<>();
            isTournamentLoading=true;
            // allTournamentsIds keeps the first tournament with each id. The contains checks on
            // the tab lists remove duplicates by equals and leave out deleted tournaments,
            // although deleted ones still enter allTournaments.
            for (Tournament tournament : tournaments) {
                if (!allTournamentsIds.contains(tournament.getId())) {
                    allTournamentsIds.add(tournament.getId());
                    allTournaments.add(tournament);
                    if (tournament.getTournamentStatus() == Tournament.TournamentStatus.FINISHED) {
                        if (!resultTournaments.contains(tournament) && !tournament.getDelete())
                            resultTournaments.add(tournament);
                    } else {
                        if (!scheduleTournaments.contains(tournament) && !tournament.getDelete())
                            scheduleTournaments.add(tournament);
                    }

                    // JOINED, GOING and FINAL_FOLLOWING count as the user's own tournaments and
                    // FOLLOWING counts as followed; any other status goes to neither list.
                    if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.JOINED) {
                        myTournaments.add(tournament);
                    } else if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.GOING) {
                        myTournaments.add(tournament);
                    } else if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING) {
                        myTournaments.add(tournament);
                    } else if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FOLLOWING){
                        followedTournaments.add(tournament);
                    }
                }
            }
            if (allTournaments != null && allTournaments.size() > 0) {

                isTournamentLoading=false;
                if(allTournaments.get(0).getTotalTournamentCount()<=tournaments.size())
                    isTournamentLoading=false;

            }

            // filterByYear redoes the split above with the selected year and search text, which
            // also redraws the list.
            filterByYear(String.valueOf(yearTxt.getSelectedItem()));
        }
    }

    @Override
    public void showNoTournamentInfo(boolean success) {
        if (success) tvNoTournament.setVisibility(View.VISIBLE);
        else {
            tvNoTournament.setVisibility(View.GONE);
            rvTournament.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetClubFollowStatus(HashMap<String, Boolean> clubFollowStatus) {
        this.clubFollowStatus = clubFollowStatus;
        if (mTournamentsAdapter != null)
            mTournamentsAdapter.updateFollowClubs(clubFollowStatus);
    }

    @Override
    public void showError(Throwable throwable) {
        tvNoTournament.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the scorecard screen for a tournament, passing its id and its numeric participation
     * status as extras.
     */
    private void finishTournamentM(Tournament tournament) {
        Intent intent = new Intent(mContext, ScorecardActivity.class);
        intent.putExtra("bundle_tournament_id", tournament.getId());
        intent.putExtra("bundle_tournament_participation_status",tournament.getUserParticipationStatus().getValue());
        startActivity(intent);
    }

    private ScheduleAdapter.Listener mListener = new ScheduleAdapter.Listener() {


        @Override
        public void onTournamentClick(Tournament tournament) {
            try {
                // Statuses with no case here do nothing. Any exception thrown while handling a
                // click is logged, and the screen stays as it is.
                switch (tournament.getTournamentStatus()) {
                    case FINISHED: {
                        finishTournamentM(tournament);
                        break;
                    }
                    case ACTIVE_FOR_SIGNUP:
                    case CLOSED:
                    case PENDING:
                    case ACTIVE_FOR_START: {

                        // For every upcoming status, the time until the start is shown first, and
                        // then one of three routes is taken.
                        DateTimeUtils.displayTimeToStartTournamentNew(mContext, tournament.getStartDate());
                        // The check compares getValue results, so any status with the same number
                        // as NOT_FOLLOWING_CLUB leads to the follow dialog.
                        if (tournament.getUserParticipationStatus().getValue() == Tournament.ParticipationStatus.NOT_FOLLOWING_CLUB.getValue()) {
                            DialogUtil.dialogSocietyFollow(mContext, getString(R.string.follow_schedule_club, tournament.getmProfileClub().getName()), "Follow Club");
                        } else if (tournament.isActive() && (tournament.isFollowing() || tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.FINAL_FOLLOWING)) {
                            if (tournament.getUserParticipationStatus() == Tournament.ParticipationStatus.JOINED) {
                                EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                                FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", tournament);
                                FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                        enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, false);
                            } else {
                                Intent intent = new Intent(mContext, ScorecardActivity.class);
                                intent.putExtra("bundle_tournament_id", tournament.getId());
                                intent.putExtra("bundle_tournament_participation_status",tournament.getUserParticipationStatus().getValue());
                                intent.putExtra("from_leader_board","Yes");
                                startActivity(intent);
                            }
                        } else {
                            // In every other case the entry screen opens, with true as the last
                            // replaceFragment argument where the joined branch above passes false.
                            EnterTournamentInfoFragment enterTournamentInfoFragment = new EnterTournamentInfoFragment();
                            FragmentFlowUtils.putParcelableBundle(enterTournamentInfoFragment, "bundleTournament", tournament);
                            FragmentFlowUtils.replaceFragment(mHomeActivity.getSupportFragmentManager(),
                                    enterTournamentInfoFragment, EnterTournamentInfoFragment.TAG, FragmentFlowUtils.TransitionType.NONE, true);
                        }

                        break;
                    }
                    // For a tournament the user has already started, a user who does not follow
                    // the club is asked to follow it and the tournament is stored in
                    // followTournamentClub. Everyone else opens the scorecard with
                    // from_leader_board set to "No".
                    case USER_ALREADY_STARTED:
                    {
                        if (tournament.getUserParticipationStatus().getValue() == Tournament.ParticipationStatus.NOT_FOLLOWING_CLUB.getValue()) {
                            followTournamentClub=tournament;
                            DialogUtil.dialogSocietyFollow(mContext, getString(R.string.follow_schedule_club, tournament.getmProfileClub().getName()), "Follow Club");
                        }
                        else {
                            Intent intent = new Intent(mContext, ScorecardActivity.class);
                            intent.putExtra("bundle_tournament_id", tournament.getId());
                            intent.putExtra("from_leader_board","No");
                            intent.putExtra("bundle_tournament_participation_status",tournament.getUserParticipationStatus().getValue());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to handle tournament click", e);
            }
        }

        @Override
        public void onWatchbuttonClick(Tournament tournament, int sectionIndex) {
            // The dialog's OK callback carries no arguments, so the tournament and section index
            // are kept in fields for onClickOk. ScheduleFragment.this receives the OK or cancel.
            followTournamentClub=tournament;
            sectionIndexFollow=sectionIndex;
            DialogUtil.dialogSocietyScheduleClubFollow(mContext, getString(R.string.follow_schedule_club, tournament.getmProfileClub().getName()), ScheduleFragment.this);
        }

        @Override
        public void onResultClick(Tournament tournament) {
            finishTournamentM(tournament);
        }
    };
    /**
     * Switches tabs: sets isSchedule, loads that tab's year list into the spinner, swaps the
     * selected and unselected styles, then filters again with the spinner's current item.
     */
    @OnClick({R.id.resultBtn, R.id.scheduleBtn})
    void onTopButtonClick(View view) {
        int len = view.getId();
        switch (len) {
            case R.id.resultBtn: {
                isSchedule=false;
                setResultAdapter(false);
                resultBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.selected_bottom));
                resultBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                scheduleBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.leaderOtherUserCol));
                scheduleBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.unselected_bottom));
                filterByYear(String.valueOf(yearTxt.getSelectedItem()));
            }
            break;
            case R.id.scheduleBtn: {
                isSchedule=true;
                setResultAdapter(true);
                scheduleBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.selected_bottom));
                resultBtn.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.unselected_bottom));
                resultBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.leaderOtherUserCol));
                scheduleBtn.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                filterByYear(String.valueOf(yearTxt.getSelectedItem()));
            }
            break;
        }
    }

    /**
     * Orders tournaments by parsed start date, latest first, because it compares o2 to o1.
     */
    class CustomComparator implements Comparator<Tournament> {
        @Override
        public int compare(Tournament o1, Tournament o2) {
            Date o11 = DateTimeUtils.getStartTournamentDate(o1.getStartDate());
            Date o21 = DateTimeUtils.getStartTournamentDate(o2.getStartDate());
            return o21.compareTo(o11);
        }
    }

    /**
     * Orders tournaments by parsed start date, earliest first; used for both tab lists.
     */
    class CustomComparatorDec implements Comparator<Tournament> {
        @Override
        public int compare(Tournament o1, Tournament o2) {
            Date o11 = DateTimeUtils.getStartTournamentDate(o1.getStartDate());
            Date o21 = DateTimeUtils.getStartTournamentDate(o2.getStartDate().longValue());
            return o11.compareTo(o21);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickOk() {
        mPresenter.followClub(followTournamentClub.getmProfileClub().getId(), FirebaseAuth.getInstance().getUid());
        mTournamentsAdapter.onFollowClubM(followTournamentClub,sectionIndexFollow);
        gotoPushSettings(followTournamentClub.getmProfileClub());
    }

    /**
     * Set by onWatchbuttonClick and read by onClickOk; sectionIndexFollow stays 0 until the first
     * watch click.
     */
    int sectionIndexFollow;
    Tournament followTournamentClub;

    /**
     * userType is 1 when the club has a uid and 2 when it does not; the club id is passed along to
     * the push settings screen.
     */
    private void gotoPushSettings(ProfileClub club){
        int userType;
        if(club.getUid()!=null){
            userType=1;
        }else{
            userType=2;
        }
        FragmentFlowUtils.gotoPushSettingsReplace(
                mHomeActivity.getSupportFragmentManager(), userType, club.getId(),false);
    }

    @Override
    public void onClickCancel() {
    }
}

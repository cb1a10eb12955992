/*
 * Shows the user's archive in three tabs (tournaments, scorecards, multi-round) and lets the user
 * filter it with a search box. The tournament and scorecard tabs share one list adapter that is
 * rebuilt on tab taps, while the multi-round tab has its own adapter filled straight from
 * DataManager. Search runs against local copies of the last batches delivered: an empty query with
 * a filled copy shows the copy again, a non-empty query filters it, and anything else asks the
 * presenter to fetch. appendArchive and appendArchiveTournament take delivered batches, sort them
 * newest first and refresh those copies. Typing is debounced through a Timer, and isLoading,
 * mirrored from the progress bar, blocks overlapping searches.
 */
package com.pelvovik.golfHubber.ui.main.profile.archive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.data.remote.Leaderboard;
import com.pelvovik.golfHubber.data.remote.MultiRound;
import com.pelvovik.golfHubber.data.remote.Profile;
import com.pelvovik.golfHubber.data.remote.Scorecard;
import com.pelvovik.golfHubber.data.remote.ScorecardBase;
import com.pelvovik.golfHubber.data.remote.Tournament;
import com.pelvovik.golfHubber.data.remote.TournamentPlayerDetail;
import com.pelvovik.golfHubber.data.remote.TournamentTeams;
import com.pelvovik.golfHubber.ui.main.HomeActivity;
import com.pelvovik.golfHubber.ui.main.profile.archive.adapter.MultiRoundAdapter;
import com.pelvovik.golfHubber.ui.main.profile.wall.WallFragment;
import com.pelvovik.golfHubber.ui.main.scorecards.sc_details.ScorecardActivity;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.DateTimeUtils;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;

public class ArchiveFragment extends Fragment implements ArchiveContract.View {
    public final static String TAG = WallFragment.class.getSimpleName();
    private static ArchiveFragment sInstance;
    @BindView(R.id.rv_archive)
    RecyclerView mArchiveRV;
    @BindView(R.id.tournamentBtn)
    TextView tournamentBtn;
    @BindView(R.id.scorecardBtn)
    TextView scorecardBtn;

    @BindView(R.id.multiRoundBtn)
    TextView multiRoundBtn;

    @BindView(R.id.rv_archive_multi_round)
    RecyclerView mArchiveRVMultiRound;

    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.sv_search)
    SearchView mSearchSV;
    @BindView(R.id.search_src_text)
    EditText mSearchET;
    @BindView(R.id.search_close_btn)
    ImageView mSearchCloseBT;
    private ArchiveContract.Presenter mPresenter;
    /**
     * Current search text. It is written on every keystroke before the debounce fires and starts
     * empty, so the trim() calls never see null.
     */
    private String mQuery = "";
    private HomeActivity mHomeActivity;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Concrete presenter built in onCreateView. It is used only to reset its paging state, while
     * every other call goes through mPresenter.
     */
    private ArchivePresenter presenter;
    /**
     * Tab state: tournament is (true, false), scorecard is (false, false) and multi-round is
     * (false, true) for isTournament and isMultiRoundTournament.
     */
    private boolean isTournament;
    private boolean isLoading = false;
    private String mUserId;
    private ArchiveListAdapter mArchiveListAdapter;
    private Context mContext;
    private Timer mTimer;
    private boolean isTyping;
    private int mTotalItemCount;
    private int mLastVisibleItem;
    ArchiveListAdapter.ArchiveLongClicked mRemoveArchiveCallback = null;

    MultiRoundAdapter.MultiRoundArchiveLongClicked multiRoundArchiveLongClicked= null;

    private boolean isMultiRoundTournament = false;
    private MultiRoundAdapter multiRoundAdapter;
    // Local copies used for searching
    private List<ScorecardBase> mScorecardBaseListTournament =new ArrayList<>();
    private List<ScorecardBase> mScorecardBaseListScoreCard =new ArrayList<>();

    private Map<String,List<Profile>> mScorecardsProfiles =new HashMap<>();
    /**
     * Kept from the last tournament batch so that initAdapter can hand it to each newly built
     * adapter.
     */
    private Map<String,TournamentPlayerDetail> playersAll;
    /**
     * Creates a new instance of the ArchiveFragment
     *
     * @return ArchiveFragment
     */
    public static ArchiveFragment getInstance() {
        // Each call builds a fresh fragment and overwrites the static reference with it.
        sInstance = new ArchiveFragment();
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archive, container, false);
        ButterKnife.bind(this, view);
        mHomeActivity = (HomeActivity) getActivity();
        mContext = getActivity();
        mUserId = SharedPreferencesUtils.getStringFromPreferences(mContext, "user_id");

            // The tournament tab is the default when the view is created.
            isTournament=true;
            presenter = new ArchivePresenter(mContext, this, isTournament);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // initAdapter dereferences mPresenter, so setPresenter must have run before this point.
        initAdapter();

        setSearchAppearance();

        //for archive notification
        if(SharedPreferencesUtils.getBooleanFromPreferences(mContext,"For Archive")){
            SharedPreferencesUtils.putBoolean(mContext,"For Archive",false);
            // This local shadows the field: it describes the notified item's kind, not the current
            // tab.
            boolean isTournament=SharedPreferencesUtils.getBooleanFromPreferences(mContext,"key check is tournament");
            String id= SharedPreferencesUtils.getStringFromPreferences(mContext,"carry tournament ID from send archive notification YES");
            mPresenter.fetchNotificationArchive(id,isTournament);
        }

        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Becoming visible re-registers the search listener and reloads the current tab, and
        // onResume triggers the same path.
        if (menuVisible) {
            isFoundData = false;
            initSearchQueryListener();
            callSearchQueryForTab(isTournament,isMultiRoundTournament);
        }
    }

    /**
     * Builds a new adapter on every call, seeded with the presenter's cached posts and the remove
     * callback held at that moment. A callback set later therefore applies only from the next
     * call.
     */
    private void initAdapter(){
        mArchiveListAdapter = new ArchiveListAdapter(mContext,
                getFragmentManager(), mPresenter.getCachedArchivedPosts(), mRemoveArchiveCallback,mPresenter);
        mArchiveRV.setLayoutManager(mLinearLayoutManager);
        mArchiveListAdapter.setTournament(isTournament);
        mArchiveRV.setAdapter(mArchiveListAdapter);
        mArchiveRV.setVisibility(View.VISIBLE);
        // Player details are applied only when a tournament batch has already supplied a non-empty
        // map.
        if(playersAll != null  &&playersAll.size() > 0) {

            mArchiveListAdapter.setPlayersAll(playersAll);
        }
        setProgressbarVisibility(false);
    }

    @OnClick({R.id.multiRoundBtn,R.id.scorecardBtn,R.id.tournamentBtn})
    void onTopButtonClick(View view){
        // Everything is hidden first. Each case then makes its own list visible again.
        noData.setVisibility(View.GONE);
        mArchiveRVMultiRound.setVisibility(View.GONE);
        mArchiveRV.setVisibility(View.GONE);
        switch (view.getId()){
            case R.id.tournamentBtn:
                getUsersListing();
                initAdapter();
                // The query is replaced without submitting it, so switching tabs starts from an
                // unfiltered list.
                mSearchSV.setQuery("",false);
                mSearchSV.clearFocus();
                mArchiveRVMultiRound.setVisibility(View.GONE);
                mArchiveRV.setVisibility(View.VISIBLE);
                isTournament=true;
                isMultiRoundTournament = false;
                tournamentBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_bottom));
                scorecardBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));
                scorecardBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                multiRoundBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));
                multiRoundBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                tournamentBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                // The search copy is refreshed from DataManager's tournament set before searching,
                // so the tab shows what DataManager currently holds.
                mScorecardBaseListTournament = new ArrayList<>(DataManager.getInstance().getItemsSetTournament());

                callSearchQueryForTab(isTournament ,isMultiRoundTournament);
                break;
            case R.id.scorecardBtn:
                getUsersListing();
                initAdapter();
                mSearchSV.setQuery("",false);
                mSearchSV.clearFocus();
                mArchiveRVMultiRound.setVisibility(View.GONE);
                mArchiveRV.setVisibility(View.VISIBLE);
                isTournament=false;
                isMultiRoundTournament = false;
                scorecardBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_bottom));
                scorecardBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                multiRoundBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                tournamentBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                tournamentBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));
                multiRoundBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));

                mScorecardBaseListScoreCard = new ArrayList<>(DataManager.getInstance().getItemsSetScorecard());
                callSearchQueryForTab(isTournament,isMultiRoundTournament);

                break;
                case  R.id.multiRoundBtn:

                    this.isTournament = false;
                    this.isMultiRoundTournament = true;
                    multiRoundBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selected_bottom));
                    scorecardBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));
                    scorecardBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                    tournamentBtn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.unselected_bottom_new));
                    tournamentBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.leaderOtherUserCol));
                    multiRoundBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                    mArchiveRVMultiRound.setVisibility(View.VISIBLE);
                    mArchiveRV.setVisibility(View.GONE);
                    // The multi-round list is read from DataManager's map, not fetched through the
                    // presenter.
                    ArrayList<MultiRound> multiRounds = new ArrayList<>(DataManager.getInstance().getMultiRoundHashMap().values());
                    // On an empty map the adapter is left as it was, which can still be null;
                    // callSearchQueryForTab returns early in that case.
                    if (multiRounds.size()==0){

                        noData.setVisibility(View.VISIBLE);
                        mArchiveRVMultiRound.setVisibility(View.GONE);
                    }else {

                        // Sorted newest end date first, and a new adapter is built on each tap.
                        Collections.sort(multiRounds,new CustomComparatorMultiRound());
                        multiRoundAdapter = new MultiRoundAdapter(getActivity(),multiRounds,multiRoundArchiveLongClicked,mPresenter);
                        mArchiveRVMultiRound.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
                        mArchiveRVMultiRound.setAdapter(multiRoundAdapter);

                        noData.setVisibility(View.GONE);
                        mArchiveRVMultiRound.setVisibility(View.VISIBLE);

                    }

                    break;
        }
    }


    /**
     * Picks a data source for the given tab and the current mQuery. The tab flags are parameters,
     * yet mQuery and the local copies are read from fields. Every path that finishes locally hides
     * the progress bar, which also clears isLoading for the debounce.
     */
    public void callSearchQueryForTab(boolean isTournament,boolean isMultiRoundTournament){

        if (isMultiRoundTournament && !isTournament){
            setProgressbarVisibility(false);
            // No adapter exists when the multi round list was empty
            if (multiRoundAdapter == null) return;
            // A query of only spaces trims to empty and shows the full sorted list.
            if (TextUtils.isEmpty(mQuery.trim())){

                ArrayList<MultiRound> multiRounds = new ArrayList<>(DataManager.getInstance().getMultiRoundHashMap().values());
                Collections.sort(multiRounds,new CustomComparatorMultiRound());
                multiRoundAdapter.setMultiRoundArrayList(multiRounds);

            }else {

                // A filtered multi-round list keeps map order and is not sorted. contains() uses
                // equals() to skip duplicates.
                ArrayList<MultiRound> multiRounds = new ArrayList<>();
                for (MultiRound scorecardBase : DataManager.getInstance().getMultiRoundHashMap().values()) {
                    if (scorecardBase.isSearchFind(mQuery))
                        if (!multiRounds.contains(scorecardBase))
                            multiRounds.add(scorecardBase);
                }

                multiRoundAdapter.setMultiRoundArrayList(multiRounds);

            }

        }else {
            // Both halves of this test are true only when the trimmed query is empty. Example: on
            // the tournament tab with query "" and a copy of 3 items, the copy is shown and no
            // fetch happens.
            if(isTournament && mScorecardBaseListTournament.size()>0 && (TextUtils.isEmpty(mQuery.trim()) && mQuery.trim().length() ==0)){
                getUsersListing();
                isFoundData=true;
                mArchiveListAdapter.searchScorecardbaseList(mScorecardBaseListTournament);
                setProgressbarVisibility(false);
            }
            else if(!isTournament && mScorecardBaseListScoreCard.size()>0 && (TextUtils.isEmpty(mQuery.trim()) && mQuery.trim().length() ==0)){
                isFoundData=true;
                mArchiveListAdapter.searchScorecardbaseList(mScorecardBaseListScoreCard);
                setProgressbarVisibility(false);
            }else if (mArchiveListAdapter != null &&(TextUtils.isEmpty(mQuery.trim()) && mQuery.trim().length() ==0)){
                mArchiveListAdapter.setTournament(isTournament);
                mArchiveListAdapter.clearScorecardBaseList();
                isFoundData=false;
            }else{
                // A non-empty query always lands here, so the local filter or a fetch below always
                // runs.
                isFoundData=false;
            }

            // Before a fresh fetch with an empty query, the presenter's end-of-archive flag and
            // its set of already seen items are reset, so paging starts over.
            if(presenter != null && !isFoundData &&(TextUtils.isEmpty(mQuery.trim()) && mQuery.trim().length() ==0)){
                presenter.isArchiveLimitReached=false;
                presenter.mScorecardBaseSet=new HashSet<>();
            }
            if (mPresenter != null &&!isFoundData) {
                if(!TextUtils.isEmpty(mQuery.trim())){
                    // With a non-empty query, matching happens only on the local copy of the
                    // current tab. The server is asked only when that copy is empty, and even then
                    // through fetchArchive rather than searchArchive.
                    if((isTournament ? mScorecardBaseListTournament : mScorecardBaseListScoreCard).size()>0){

                        List<ScorecardBase> list = new ArrayList<>();
                        if(isTournament){
                            // Tournament matching passes the raw query, while the scorecard loop
                            // below trims it first.
                            for(int i = 0;i< mScorecardBaseListTournament.size();i++){
                                if(mScorecardBaseListTournament.get(i).isSearchFind(mQuery,isTournament)){
                                    if(!list.contains(mScorecardBaseListTournament.get(i))){
                                        list.add(mScorecardBaseListTournament.get(i));
                                    }
                                }
                            }
                            // An empty result still replaces the adapter contents. No fetch
                            // follows a local miss.
                            mArchiveListAdapter.searchScorecardbaseList(list);
                        }else {
                            for(int i = 0; i< mScorecardBaseListScoreCard.size(); i++){
                                if(mScorecardBaseListScoreCard.get(i).isSearchFind(mQuery.trim(),isTournament)){
                                    if(!list.contains( mScorecardBaseListScoreCard.get(i))){
                                        list.add( mScorecardBaseListScoreCard.get(i));
                                    }
                                }
                            }
                            mArchiveListAdapter.searchScorecardbaseList(list);
                        }
                        setProgressbarVisibility(false);


                    }
                    else
                         mPresenter.fetchArchive(isTournament);
                }
                else
                mPresenter.fetchArchive(isTournament);
            }
        }
    }

    @Override
    public void setPresenter(ArchiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a progress bar left visible by the activity, which also resets isLoading so the
        // first debounced search is not blocked.
        if(mHomeActivity.getmProgressPB().getVisibility() == View.VISIBLE){
            setProgressbarVisibility(false);
        }
        mPresenter.subscribe();
        // ADJUST_NOTHING keeps the keyboard from resizing the archive layout while the user
        // searches.
        mHomeActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Calls setMenuVisibility directly so the search listener and data reload run on every
        // resume.
        setMenuVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The search text is cleared so the fragment comes back unfiltered.
        mSearchET.setText("");
        mPresenter.unsubscribe();
    }

    @Override
    public void setArchive(List<ScorecardBase> archive, boolean shouldCache) {
    }


    @Override
    public void appendArchive(SortedSet<ScorecardBase> archive, boolean shouldCache) {
        // Scorecard batches always go into a freshly built adapter.
        initAdapter();
        List<ScorecardBase> list = new ArrayList<>();
        list.addAll(archive);
        Collections.sort(list, new CustomComparator());
        mArchiveListAdapter.appendScorecardBaseList(list,mPresenter);
        setProgressbarVisibility(false);
        // The scorecard search copy is replaced by this batch alone, whatever shouldCache says, so
        // local search covers only the latest batch.
        mScorecardBaseListScoreCard = new ArrayList<>();
        mScorecardBaseListScoreCard.addAll(list);
    }


    @Override
    public void appendArchiveTournament(SortedSet<ScorecardBase> archive, boolean shouldCache, Map<String, TournamentPlayerDetail> playersAll, Map<String, TournamentTeams> teams) {

        // Unlike appendArchive, the existing adapter is reused, so tournament batches accumulate
        // in it.
        if(mArchiveListAdapter == null){
            initAdapter();
        }

        List<ScorecardBase> list = new ArrayList<>(archive);

        Collections.sort(list, new CustomComparator());
        // Stored before the adapter call so a later initAdapter reapplies the same player map.
        this.playersAll =playersAll;
        mArchiveListAdapter.appendScorecardBaseListTournament(list,mPresenter,playersAll,teams);

        // Only cacheable results go into the tournament search copy. A batch that differs from the
        // copy replaces it.
        if(shouldCache) {
            // List.equals compares elements in order, so the same items in the same order leave
            // the copy untouched.
            if (!mScorecardBaseListTournament.equals(list)) {
                mScorecardBaseListTournament = new ArrayList<>();
                mScorecardBaseListTournament.addAll(list);
            }
        }
        setProgressbarVisibility(false);
    }

    @Override
    public void setProgressbarVisibility(boolean visible) {
        // isLoading mirrors the progress bar. The debounced search skips its run while it is true.
        mHomeActivity.setProgressbarVisibility(visible);
        isLoading = visible;
    }

    @Override
    public void onNotificationTournament(final ScorecardBase scorecardBase) {
        Intent intent = new Intent(mContext, ScorecardActivity.class);
        intent.putExtra("is from my archive",true);
        String usrid = null;
        // Looks for the outer leaderboard key whose inner map contains the current user. break
        // leaves only the inner loop, so if the user appears under several outer keys the last one
        // iterated wins. getLeaderboard() is read for both kinds, so it must not return null here.
        for (Map.Entry<String, Map<String, Leaderboard>> entry : scorecardBase.getLeaderboard().entrySet()) {

            for (Map.Entry<String, Leaderboard> entry2 : entry.getValue().entrySet()) {
                if (entry2.getKey().equals(mUserId)) {
                    usrid = entry.getKey();
                    break;
                }
            }
        }
        // A scorecard opens by its own id with its uid as owner. Anything else opens as a
        // tournament with the key found above, which stays null if the user was not found, and
        // with going status.
        if (scorecardBase instanceof Scorecard) {
            intent.putExtra("bundle_scorecard_id", scorecardBase.getId());
            intent.putExtra("Owner id",scorecardBase.getUid());
        } else {
            intent.putExtra("bundle_tournament_id", scorecardBase.getId());
            intent.putExtra("Owner id",usrid);
            intent.putExtra("bundle_tournament_participation_status", Tournament.ParticipationStatus.GOING.getValue());

        }
        startActivity(intent);
    }

    @Override
    public void onArchiveRemoved(String id) {
        // On the tournament tab the item is dropped from the list adapter. On the multi-round tab
        // every tournament with that id is removed from DataManager. On the scorecard tab nothing
        // is removed here.
        if(isTournament) {

                if (mArchiveListAdapter != null) {
                    mArchiveListAdapter.remove(id);
                }

            }
        else {

        if (isMultiRoundTournament){

            for(ScorecardBase item: DataManager.getInstance().getAllTournaments()) {
                if (item.getId().equals(id))
                    DataManager.getInstance().removeTournament(item);
            }

        }

        }
    }

    @Override
    public void notifyTournamentAdapter() {
        if (mArchiveListAdapter!=null)
            mArchiveListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initPaginationListener() {
    }

    private void setSearchAppearance() {
        // The search view starts expanded, and the clearFocus call below keeps the keyboard closed
        // until the user taps it.
        mSearchSV.setIconifiedByDefault(false);
        mSearchET.setTextColor(getResources().getColor(R.color.white));
        mSearchET.setTextSize(14);
        mSearchET.setHintTextColor(getResources().getColor(R.color.textHint));

        mSearchCloseBT.setColorFilter(getResources().getColor(R.color.green));
        mSearchSV.setIconified(false);
        mSearchSV.clearFocus();

        // Closing reruns the search for the current tab. Returning true tells SearchView the
        // listener has handled the close, so its default clearing and collapsing are skipped.
        mSearchSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                callSearchQueryForTab(isTournament,isMultiRoundTournament);
                return true;
            }
        });
    }

    public void setmRemoveArchiveCallback(ArchiveListAdapter.ArchiveLongClicked mRemoveWallCallback) {
        this.mRemoveArchiveCallback = mRemoveWallCallback;
    }
    /**
     * True when the last empty-query search was served from a local copy. While it is false,
     * callSearchQueryForTab falls through to a fetch.
     */
    private boolean isFoundData=false;
    /**
     * Each keystroke restarts a 500 ms timer, so only a pause in typing runs a search. Example:
     * typing "ab" quickly schedules a run after "a", then cancels it and schedules one 500 ms
     * after "b". The first keystroke of a burst also cancels the presenter's requests in flight.
     */
    private void initSearchQueryListener() {
        if(mSearchSV !=null)
        mSearchSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                mQuery = query;
                    if (mTimer == null) mTimer = new Timer();
                    if (!isTyping){
                        isTyping = true;
                        mPresenter.cancelRequests();
                    }
                    mTimer.cancel();
                    // A cancelled Timer cannot schedule again, so a new one is created each time.
                    mTimer = new Timer();
                    // Run the search once typing pauses
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer fires on a background thread, and the views may only be
                            // touched on the UI thread.
                            mHomeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isTyping = false;
                                    // While a load is running the search is dropped. mQuery keeps
                                    // the text, so it applies at the next trigger, such as a
                                    // keystroke, a tab tap or a resume.
                                    if (!isLoading) {
                                        isLoading = true;


                                        callSearchQueryForTab(isTournament,isMultiRoundTournament);
                                    }
                                }
                            });
                        }
                    }, 500);
                // Returning false leaves SearchView's default behaviour for text changes in place.
                return false;
            }
        });
    }

    public void unSelectArchive() {
        if (mArchiveListAdapter != null)
            mArchiveListAdapter.unSelectArchive();


    }

    public MultiRoundAdapter.MultiRoundArchiveLongClicked getMultiRoundArchiveLongClicked() {
        return multiRoundArchiveLongClicked;
    }

    public void setMultiRoundArchiveLongClicked(MultiRoundAdapter.MultiRoundArchiveLongClicked multiRoundArchiveLongClicked) {
        this.multiRoundArchiveLongClicked = multiRoundArchiveLongClicked;
    }

    public void getUsersListing()
    {
    }

    /**
     * Orders multi-round entries by end date, newest first, because the operands of compareTo are
     * swapped.
     */
    static class CustomComparatorMultiRound implements Comparator<MultiRound> {
        @Override
        public int compare(MultiRound o1, MultiRound o2) {

            Date date1= null;
            Date date2= null;

            date1= DateTimeUtils.getStartTournamentDate(o1.getEndDate().intValue()) ;
            date2 = DateTimeUtils.getStartTournamentDate(o2.getEndDate().intValue());

            return date2.compareTo(date1);
        }

    }


    /**
     * Orders archive items newest first: scorecards by their date, and anything else is cast to
     * Tournament and uses its start date, so only those two kinds may be sorted. Example: items
     * starting on day 1 and day 5 come out with day 5 first.
     */
    class CustomComparator implements Comparator<ScorecardBase> {
        @Override
        public int compare(ScorecardBase lhs, ScorecardBase rhs) {

            Date date1= null;
            Date date2= null;

            if (lhs instanceof Scorecard) {
                Scorecard tournament = (Scorecard) lhs;
                date1= DateTimeUtils.getStartTournamentDate(tournament.getDate().longValue()) ;
            }else {
                Tournament tournament = (Tournament) lhs;
                date1= DateTimeUtils.getStartTournamentDate(tournament.getStartDate().longValue()) ;


            }

            if (rhs instanceof Scorecard) {
                Scorecard tournament = (Scorecard) rhs;
                date2 = DateTimeUtils.getStartTournamentDate(tournament.getDate().longValue());
            }else{
                Tournament tournament = (Tournament) rhs;
                date2 = DateTimeUtils.getStartTournamentDate(tournament.getStartDate().longValue());

            }
            return date2.compareTo(date1);
        }

    }


}
